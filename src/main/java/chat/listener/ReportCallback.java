/*
 * Answers a report request by starting ReportActivity with the given activity and account id
 * unchanged.
 */
package chat.listener;

import android.app.Activity;

import com.netease.nim.uikit.listener.ReportListener;
import com.galbelix.catcheye.ui.chats.activity.ReportActivity;

public class ReportCallback implements ReportListener {
    @Override
    public void onReportUserInfo(Activity activity, String accId) {
        ReportActivity.start(activity, accId);
    }
}
