/*
 * A count of started activities marks both edges: foreground when it rises from 0 to 1, background
 * when it falls back to 0. A flag set at each stop and read at the next start keeps an activity
 * being recreated from reporting either edge.
 */
package appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops). Rotation does not count as leaving.
 */
public class AppStateMonitor {

    public interface Callback {
        void onForeground();

        void onBackground();
    }

    /**
     * Started activities not yet stopped; kept from going below zero.
     */
    private int startedCount;

    /**
     * Whether the last stopped activity was being recreated; the next start reads it, then resets
     * it.
     */
    private boolean changingConfigurations;

    public void register(Application application, final Callback callback) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Example: rotating the only screen stops it (count 1 to 0, flag true, no
                // background), then starts the new instance (count 0 to 1, flag still true, no
                // foreground).
                if (startedCount == 1 && !changingConfigurations && callback != null) {
                    callback.onForeground();
                }
                changingConfigurations = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                changingConfigurations = activity.isChangingConfigurations();
                if (startedCount > 0) {
                    startedCount--;
                }
                if (startedCount == 0 && !activity.isChangingConfigurations() && callback != null) {
                    callback.onBackground();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
