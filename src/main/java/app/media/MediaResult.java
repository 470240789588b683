/*
 * Holds a media picker result: the chosen LocalMedia items and the original flag.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MediaResult {
    public boolean original;
    public List<LocalMedia> medias;

    public MediaResult() {
    }

    public MediaResult(boolean original, List<LocalMedia> medias) {
        this.original = original;
        this.medias = medias;
    }
}
