package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * A read-after-burn picture: a file attachment sent as a custom message, packed as
 * {"type": SNAP_CHAT, "data": {"url", "path", "md5", "size", "ext"}} (read back as SnapChatBean).
 */
public class SnapChatAttachment extends FileAttachment {

    public SnapChatAttachment() {
    }

    SnapChatAttachment(JSONObject data) {
        setUrl(data.getString("url"));
        setPath(data.getString("path"));
        setMd5(data.getString("md5"));
        setExtension(data.getString("ext"));
        setSize(data.getLongValue("size"));
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("url", getUrl());
        // The local path means nothing on the peer's device.
        if (!send) {
            data.put("path", getPath());
        }
        data.put("md5", getMd5());
        data.put("ext", getExtension());
        data.put("size", getSize());
        return CustomAttachParser.packData(CustomAttachmentType.SNAP_CHAT, data);
    }
}
