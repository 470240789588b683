/*
 * Callbacks for a picture selection: it starts, returns the chosen LocalMedia list, or fails.
 */
package media.picker.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface PictureSelectListener {

    void onStart();

    void onResult(List<LocalMedia> result);

    void onError(Throwable e);
}
