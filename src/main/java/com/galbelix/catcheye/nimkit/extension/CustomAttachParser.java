/*
 * Parses the packed text once, reads the numeric type and the "data" object, and picks the
 * attachment class by type. The two snapshot types are built straight from the data object. The
 * other known types are created empty and filled through CustomAttachment.fromJson. packData
 * builds the same {"type", "data"} shape that parse reads, and CustomAttachment.toJson uses it.
 */
package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.SnapChatVideoAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns a custom message's packed JSON {"type": n, "data": {...}} back into its attachment
 * (registered with the IM SDK by ChatBootstrap). Unknown types and broken JSON give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object;
        try {
            // A parse exception is caught, so malformed text yields null instead of failing
            // message loading.
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        // getIntValue gives 0 when "type" is missing, and 0 matches no case, so such a message
        // returns null.
        int type = object.getIntValue(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        // A missing "data" becomes an empty object, so the attachment is still created and keeps
        // its default field values.
        if (data == null) {
            data = new JSONObject();
        }
        switch (type) {
            case CustomAttachmentType.SNAP_CHAT:
                return new SnapChatAttachment(data);
            case CustomAttachmentType.SNAP_CHAT_VIDEO:
                try {
                    // This class takes an org.json object, so the fastjson data is serialized and
                    // parsed again into that form.
                    return new SnapChatVideoAttachment(new org.json.JSONObject(data.toJSONString()));
                } catch (org.json.JSONException e) {
                    return null;
                }
            default:
                break;
        }
        // Reached only for types other than the two snapshot types.
        CustomAttachment attachment;
        switch (type) {
            case CustomAttachmentType.TIPS:
                attachment = new TipsAttachment();
                break;
            case CustomAttachmentType.GIFT:
                attachment = new GiftAttachment();
                break;
            case CustomAttachmentType.SHOCK:
                attachment = new ShockAttachment();
                break;
            case CustomAttachmentType.MOMENT:
                attachment = new MessageMomentAttachment();
                break;
            case CustomAttachmentType.CONTACT:
                attachment = new ContactAttachment();
                break;
            case CustomAttachmentType.MY_CARD:
                attachment = new MyCardAttachment();
                break;
            case CustomAttachmentType.WX_ALERT:
                attachment = new WxAlertAttachment();
                break;
            case CustomAttachmentType.SEND_WECHAT:
                attachment = new SendWeChatAttachment();
                break;
            case CustomAttachmentType.WALLET:
                attachment = new WalletAttachment();
                break;
            default:
                return null;
        }
        // Fills the new attachment's fields from the data object.
        attachment.fromJson(data);
        return attachment;
    }

    /**
     * For example, packData(2, {"giftType":"a"}) gives {"type":2,"data":{"giftType":"a"}}; a null
     * data leaves the "data" key out, and parse then treats it as an empty object.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
