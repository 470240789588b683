package common;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/** The app's activities as the lifecycle tracks them (utilcode's activity list). */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** The activity on top of the stack, or null when none is alive. */
    public Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Finishes every live activity of the given class. */
    public void finishActivity(Class<? extends Activity> cls) {
        ActivityUtils.finishActivity(cls);
    }
}
