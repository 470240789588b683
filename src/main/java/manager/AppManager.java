package manager;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.tools.PictureFileUtils;

/**
 * App-wide clean-up of media work files: the picker leaves its compressed, cropped and captured
 * copies in the app's cache folders, and a screen that picked and uploaded media clears them when
 * it closes.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Deletes the picker's cached work files (the originals on the device are not touched). */
    public void clear() {
        PictureFileUtils.deleteAllCacheDirFile(Utils.getApp());
    }
}
