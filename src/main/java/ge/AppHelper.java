package ge;

import android.app.Activity;

import stack.AppStackManager;

/**
 * Ties the app's home screen to the app state: once the main screen is up the app is open again,
 * so a close request left by an earlier exit no longer holds.
 */
public class AppHelper {

    private AppHelper() {
    }

    public static void attach(Activity mainActivity) {
        if (mainActivity == null) {
            return;
        }
        AppStackManager.getInstance().setClosed(Boolean.FALSE);
    }
}
