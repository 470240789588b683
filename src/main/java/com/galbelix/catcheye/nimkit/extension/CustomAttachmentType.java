package com.galbelix.catcheye.nimkit.extension;

import com.netease.nim.uikit.session.SnapChatVideoAttachment;

/**
 * Type numbers of the app's custom chat messages, the "type" of their packed JSON
 * {"type": n, "data": {...}}.
 */
public interface CustomAttachmentType {
    int TIPS = 1;
    int GIFT = 2;
    int SHOCK = 3;
    int SNAP_CHAT = 4;
    int SNAP_CHAT_VIDEO = SnapChatVideoAttachment.TYPE;
    int MOMENT = 6;
    int CONTACT = 7;
    int MY_CARD = 8;
    int WX_ALERT = 9;
    int SEND_WECHAT = 10;
    int WALLET = 11;
}
