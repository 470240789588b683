package ne;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

/**
 * Set-up when the home screen opens: the chat notifications posted while the app was in the
 * background are cleared from the status bar, since the user is now in the app to read them.
 */
public class InitHelper {

    private InitHelper() {
    }

    public static void init(Activity mainActivity) {
        if (mainActivity == null) {
            return;
        }
        NotificationManagerCompat.from(mainActivity).cancelAll();
    }
}
