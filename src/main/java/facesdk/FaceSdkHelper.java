package facesdk;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Prepares a face-liveness screen for capture: the screen stays on and at full brightness while
 * the camera looks for a face, so the face is lit and the check is not cut off by the screen
 * timeout. The settings belong to the activity's window and end with it.
 */
public class FaceSdkHelper {

    private FaceSdkHelper() {
    }

    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(params);
    }
}
