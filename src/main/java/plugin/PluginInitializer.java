package plugin;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * First set-up of the application-wide utility library: utilcode's {@code Utils} gets the
 * Application, so {@code Utils.getApp()} and the activity tracking behind
 * {@code ActivityUtils.getTopActivity()} work from the start.
 */
public class PluginInitializer {

    private PluginInitializer() {
    }

    public static void init(Application application) {
        Utils.init(application);
    }
}
