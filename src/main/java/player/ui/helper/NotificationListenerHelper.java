/*
 * Both methods have empty bodies, so they never call the given listener; calling them has no
 * effect on the listener or the notification.
 */
package player.ui.helper;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationListenerHelper {

    public static void notifyNotificationPosted(PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification, boolean ongoing) {

    }

    public static void notifyNotificationCancelled(PlayerNotificationManager.NotificationListener listener, int notificationId, boolean dismissedByUser) {

    }
}
