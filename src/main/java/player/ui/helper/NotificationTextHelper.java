/*
 * Supplies content text for a player notification. Neither the adapter nor the player is read, so
 * nothing from them reaches the notification.
 */
package player.ui.helper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationTextHelper {

    /**
     * Default content text: always {@code null}.
     */
    @Nullable
    public static CharSequence getCurrentContentText(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
