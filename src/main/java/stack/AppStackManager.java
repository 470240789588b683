package stack;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

/** Closing the app's activities, and a flag telling whether the app was asked to close. */
public class AppStackManager {

    private static final AppStackManager INSTANCE = new AppStackManager();

    private volatile boolean closed;

    private AppStackManager() {
    }

    public static AppStackManager getInstance() {
        return INSTANCE;
    }

    /** Finishes every activity of the app. */
    public void finishAll() {
        ActivityUtils.finishAllActivities();
    }

    /** Finishes every activity and ends the process. */
    public void exitApp() {
        closed = true;
        AppUtils.exitApp();
    }

    public void setClosed(Boolean closed) {
        this.closed = closed != null && closed;
    }

    public boolean isClosed() {
        return closed;
    }
}
