package nim;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * Handles pushes that came through FCM: a tap opens the splash screen with the push's fields as
 * extras (it reads "google.message_id"/"fcmField" as an FCM push), unless the splash is already up.
 */
public class MixPushHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        if (NimCacheHelper.isSplashActive()) {
            return true;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (payload != null) {
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
        return true;
    }

    /** Removes the app's notifications. */
    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.cancelAll();
        return true;
    }
}
