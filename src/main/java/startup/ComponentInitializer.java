package startup;

import android.app.Application;
import android.util.Log;

import com.liulishuo.okdownload.OkDownload;

/**
 * Main-process components that need the Application before first use: the okdownload engine
 * (the pag and gift file downloads) is built on the application context here, so it does not
 * depend on its content provider having run.
 */
public class ComponentInitializer {

    private static final String TAG = "ComponentInitializer";

    private ComponentInitializer() {
    }

    public static void init(Application application) {
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(application).build());
        } catch (IllegalArgumentException alreadySet) {
            // Another path made the instance first; that one is kept.
            Log.d(TAG, "okdownload already initialised");
        }
    }
}
