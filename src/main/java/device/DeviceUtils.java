package device;

import android.os.Build;

/** Platform version checks. */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Android 10 (Q) or later. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Scoped storage applies (Android 10 and later): media is reached by content paths. */
    public static boolean isScopedStorage() {
        return isAndroidQ();
    }

    public static boolean useScopedStoragePath() {
        return isScopedStorage();
    }
}
