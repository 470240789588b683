package ne;

import android.app.Activity;

import com.galbelix.catcheye.ui.web.SchemeRouter;

/**
 * Behaviour report for the home screen: its opening is reported as the action "HOME_PAGE" (sent
 * only when the server's configured report list holds it, like every other reported action).
 */
public class ReportHelper {

    public static final String ACTION_HOME_PAGE = "HOME_PAGE";

    private ReportHelper() {
    }

    public static void init(Activity mainActivity) {
        if (mainActivity == null) {
            return;
        }
        SchemeRouter.reportAction(ACTION_HOME_PAGE);
    }
}
