/*
 * Offers helpers for a message list screen through a lazily created shared instance. They filter
 * checked messages, resolve a display name for a one-to-one or team session, and decide whether a
 * message may be forwarded. For a revoked message, they store a local tip message that stands in
 * its place.
 */
package app.message;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.wrapper.MessageRevokeTip;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表界面辅助类(单例)
 */
public class MessageHelper {

    private static final String TAG = "MessageHelper";

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialised, normally on the
     * first getInstance call, and JVM class initialisation makes that creation happen once.
     */
    public static class SingletonHolder {
        public final static MessageHelper INSTANCE = new MessageHelper();
    }

    public static MessageHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取选择的消息
     * @param submit
     * @return
     */
    public LinkedList<IMMessage> getCheckedMessages(List<IMMessage> submit) {
        // Keeps the checked messages in their input order; an empty input gives an empty list, and
        // a null input throws at the loop.
        LinkedList<IMMessage> checkedList = new LinkedList<>();
        for (IMMessage msg : submit) {
            if (msg.isChecked()) {
                checkedList.add(msg);
            }
        }

        return checkedList;
    }

    /**
     * 获取会话名称
     * @param sessionId
     * @param sessionType
     * @return
     */
    public String getSessionName(String sessionId, SessionTypeEnum sessionType) {
        String title;
        // Switching on a null sessionType throws a NullPointerException before any lookup.
        switch (sessionType) {
            case P2P:
                // For one-to-one sessions the session id is the other user's account, so the name
                // comes from that user's profile; a missing profile yields null, not an empty
                // title.
                UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
                if (userInfo == null) {
                    return null;
                }
                title = userInfo.getName();
                break;
            case Team:
                // For team sessions the id is the team id, looked up through the UI kit's team
                // provider.
                Team teamById = NimUIKit.getTeamProvider().getTeamById(sessionId);
                if (teamById == null) {
                    return null;
                }
                title = teamById.getName();
                break;
            // Any other session type has no name source here and gives null.
            default:
                title = null;
        }
        return title;
    }

    /**
     * 是否可以转发
     * @param message
     * @return
     */
    public boolean canForward(IMMessage message) {
        if (message == null) {
            return false;
        }

        MsgTypeEnum msgType = message.getMsgType();
        // The kit's forward filter runs before the type check, so a filtered message is refused
        // whatever its type.
        if (NimUIKitImpl.getMsgForwardFilter().shouldIgnore(message)) {
            return false;
        }

        // Undefined, audio/video call, notification and tip messages are never forwardable; a null
        // type is refused as well.
        boolean can = msgType != null && !MsgTypeEnum.undef.equals(msgType)
                && !MsgTypeEnum.avchat.equals(msgType) && !MsgTypeEnum.notification.equals(msgType)
                && !MsgTypeEnum.tip.equals(msgType);
        return can;
    }

    /**
     * 撤回消息存储
     *
     * @param message
     */
    public void saveRevokeTip(IMMessage message,String nick) {
        if (message == null) {
            return;
        }

        // The same revoke tip text fills the sender and receiver text and title, and later the
        // message content, so every side of the custom attachment shows one sentence.
        WxAlertAttachment wxAlertAttachment = new WxAlertAttachment();
        wxAlertAttachment.setFromText(MessageRevokeTip.getRevokeTipContent(message,nick));
        wxAlertAttachment.setFromTitle(MessageRevokeTip.getRevokeTipContent(message,nick));
        wxAlertAttachment.setShowBackGround(false);
        wxAlertAttachment.setToText(MessageRevokeTip.getRevokeTipContent(message,nick));
        wxAlertAttachment.setToTitle(MessageRevokeTip.getRevokeTipContent(message,nick));
        // The tip goes into the revoked message's own session and session type.
        IMMessage wxTipMessage = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), wxAlertAttachment);
        wxTipMessage.setContent(MessageRevokeTip.getRevokeTipContent(message,nick));
        // Marked success so that it renders as a delivered message and not as pending or failed.
        wxTipMessage.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // Turning unread counting off keeps the local tip from adding to the session's unread
        // badge.
        config.enableUnreadCount = false;
        wxTipMessage.setConfig(config);
        // Saved only locally, stamped with the revoked message's time so it sorts where the
        // original message stood; the true flag asks the SDK to notify message observers.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(wxTipMessage, true, message.getTime());
    }
}
