/*
 * Finishes whatever activity is passed to onFinishBack and does nothing else.
 */
package chat.listener;

import android.app.Activity;

import com.netease.nim.uikit.listener.ChatBackupListener;

public class DefaultChatBackupListener implements ChatBackupListener {

    @Override
    public void onFinishBack(Activity activity) {
        activity.finish();
    }
}
