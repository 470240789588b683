/*
 * One static call registers the app's custom attachment parser with the IM SDK's message service.
 * It then maps eleven attachment classes to the view holder classes that draw them in the message
 * list. These cover SDK attachments (video, location) as well as the app's own custom ones. The
 * parser is registered first because it turns the app's custom payloads into the attachment
 * classes that the later mappings match on.
 */
package chat;

import com.galbelix.catcheye.nimkit.extension.ContactAttachment;
import com.galbelix.catcheye.nimkit.extension.CustomAttachParser;
import com.galbelix.catcheye.nimkit.extension.GiftAttachment;
import com.galbelix.catcheye.nimkit.extension.MessageMomentAttachment;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.galbelix.catcheye.nimkit.extension.TipsAttachment;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SnapChatVideoAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import app.chat.viewholder.ContactMsgViewHolder;
import app.chat.viewholder.GiftMsgViewHolder;
import app.chat.viewholder.LocationMsgViewHolder;
import app.chat.viewholder.MomentMsgViewHolder;
import app.chat.viewholder.MyCardViewHolder;
import app.chat.viewholder.ShockViewHolder;
import app.chat.viewholder.SnapChatViewHolder;
import app.chat.viewholder.TipsViewHolder;
import app.chat.viewholder.VideoMsgViewHolder;
import app.chat.viewholder.VideoThumbViewHolder;
import app.chat.viewholder.WxAlertViewHolder;

/**
 * Sets up the app's chat messages once the IM UI kit is started: the parser that reads the app's
 * custom messages back, and the view holder that shows each kind of message.
 */
public final class ChatBootstrap {

    /**
     * Private so the class is used only through its static init.
     */
    private ChatBootstrap() {
    }

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(VideoAttachment.class, VideoMsgViewHolder.class);
        // A snap-chat video gets a thumbnail holder, separate from the holder of a plain
        // VideoAttachment registered just above.
        NimUIKit.registerMsgItemViewHolder(SnapChatVideoAttachment.class, VideoThumbViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(LocationAttachment.class, LocationMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(TipsAttachment.class, TipsViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, GiftMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ShockAttachment.class, ShockViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SnapChatAttachment.class, SnapChatViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(MessageMomentAttachment.class, MomentMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ContactAttachment.class, ContactMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(MyCardAttachment.class, MyCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(WxAlertAttachment.class, WxAlertViewHolder.class);
    }
}
