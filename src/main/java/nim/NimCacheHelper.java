package nim;

import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the chat side keeps about the current run: the IM account and whether the splash screen is
 * up (a tapped push then goes to it rather than starting it again).
 */
public final class NimCacheHelper {

    private static String account;
    private static boolean splashActive;

    private NimCacheHelper() {
    }

    public static void setAccount(String value) {
        account = value;
    }

    public static void setSplashActive(boolean active) {
        splashActive = active;
    }

    public static boolean isSplashActive() {
        return splashActive;
    }

    /** Ring and vibrate, the app's icon, and a tap opens the splash screen (which routes to the chat). */
    public static StatusBarNotificationConfig getDefaultNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class;
        config.ring = true;
        config.vibrate = true;
        return config;
    }
}
