package ge;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Reminds an unverified user, inside the chat with {@code account}, that video verification gets
 * more replies: a tip line stored in that conversation only (not sent, not counted as unread),
 * which opens the verification screen when tapped.
 */
public class VideoVerifyHelper {

    /** The route SchemeRouter maps to VideoVerifyActivity. */
    private static final String VERIFY_URL = "sjapp:/mine.auth.html";

    private VideoVerifyHelper() {
    }

    public static void remindVerify(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String text = Utils.getApp().getString(R.string.screen_verify_content);
        WxAlertAttachment attachment = new WxAlertAttachment();
        attachment.setFromTitle(Utils.getApp().getString(R.string.screen_verify_title));
        attachment.setFromText(text);
        attachment.setFromGotoUrl(VERIFY_URL);
        attachment.setShowBackGround(true);
        IMMessage tip = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        tip.setContent(text);
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, System.currentTimeMillis());
    }
}
