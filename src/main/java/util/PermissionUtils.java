/*
 * Checks runtime permissions and asks for missing ones. All the check helpers come down to
 * hasPermissions, and both request methods go through requestPermission, which finds the Activity
 * behind a possibly wrapped context and uses REQUEST_CODE, so the answer reaches that activity's
 * permission result callback with that code.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks and requests. */
public class PermissionUtils {

    /** The request code requests made here use. */
    public static final int REQUEST_CODE = 0x5045;

    private PermissionUtils() {
    }

    /** True when every given permission is granted (and for none given). */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }
        // A null array means nothing was asked for, so the check passes.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first permission not granted; camera granted but storage denied gives
            // false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    /** Asks for the permissions not granted yet, from the activity behind the context. */
    public static void requestPermission(Context context, String... permissions) {
        Activity activity = findActivity(context);
        // Nothing is requested when all are already granted; otherwise the whole array is passed
        // on, granted ones included.
        if (activity == null || permissions == null || hasPermissions(activity, permissions)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void request(Context context, String... permissions) {
        requestPermission(context, permissions);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; an application context ends at
        // null, and no request is made.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
