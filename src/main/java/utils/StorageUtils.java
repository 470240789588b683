package utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/** Where the app may write downloads. */
public class StorageUtils {

    private StorageUtils() {
    }

    /** True from Android 10 (Q) on, where shared storage is scoped. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The app's own download folder on external storage (no permission needed), or its internal
     * files folder when no external storage is mounted.
     */
    public static String getDownloadPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
