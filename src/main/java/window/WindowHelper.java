package window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets up the window of a dialog-styled activity that shows as a full-screen overlay: no window
 * background of its own (the layout draws it), centred, drawing under the status bar, with the
 * screen behind dimmed.
 */
public class WindowHelper {

    private static final float DIM_AMOUNT = 0.6f;

    private WindowHelper() {
    }

    public static void setup(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = DIM_AMOUNT;
        window.setAttributes(params);
    }
}
