/*
 * Keeps two entries in one private preferences file: an on/off flag for chat notifications and a
 * JSON text holding four fields of a StatusBarNotificationConfig. saveStatusBarConfig writes ring,
 * vibrate, the small icon id and the entrance activity's class name under fixed keys.
 * getStatusBarConfig reads those same keys back into a new config, so the key names in both
 * methods must be changed together.
 */
package settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's chat-notification settings, kept in shared preferences: whether the IM SDK may show
 * incoming messages in the status bar, and how (the saved StatusBarNotificationConfig).
 */
public final class NotificationConfigStore {

    private static final String PREFS = "nim_notification";
    private static final String KEY_ENABLED = "notification_enabled";
    private static final String KEY_CONFIG = "status_bar_config";

    private NotificationConfigStore() {
    }

    /** True unless the user turned chat notifications off. */
    public static boolean isNotificationEnabled() {
        // An absent key gives true, so notifications count as on until the user turns them off.
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    /** The saved settings, or null when none were saved yet. */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusBarConfig() {
        String json = prefs().getString(KEY_CONFIG, null);
        // A null or empty saved text means no config at all, rather than a config with every field
        // false or zero.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object = JSON.parseObject(json);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // A key missing from the JSON reads as false here, and as 0 for the icon id below.
        config.ring = object.getBooleanValue("ring");
        config.vibrate = object.getBooleanValue("vibrate");
        config.notificationSmallIconId = object.getIntValue("smallIcon");
        String entrance = object.getString("entrance");
        if (entrance != null) {
            try {
                // The entrance is stored as a class name; a name that no longer resolves to a
                // class leaves the field null instead of failing the whole read.
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            } catch (ClassNotFoundException e) {
                config.notificationEntrance = null;
            }
        }
        return config;
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        object.put("ring", config.ring);
        object.put("vibrate", config.vibrate);
        object.put("smallIcon", config.notificationSmallIconId);
        // A null entrance stores no class name, and the read side then skips the class lookup and
        // leaves the field unset.
        object.put("entrance", config.notificationEntrance == null ? null : config.notificationEntrance.getName());
        prefs().edit().putString(KEY_CONFIG, object.toJSONString()).apply();
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
