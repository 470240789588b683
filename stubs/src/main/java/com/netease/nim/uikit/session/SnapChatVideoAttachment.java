// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): a read-after-burn video. It is a
// video attachment sent as a custom message, packed as {"type": TYPE, "data": {...}} (see model.SnapChatBean).
package com.netease.nim.uikit.session;

import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapChatVideoAttachment extends VideoAttachment {

    /** Custom-message type number of this attachment. */
    public static final int TYPE = 5;

    public SnapChatVideoAttachment() {
    }

    /** Reads the "data" object of the packed JSON. */
    public SnapChatVideoAttachment(JSONObject data) {
        setUrl(data.optString("url", null));
        setPath(data.optString("path", null));
        setMd5(data.optString("md5", null));
        setExtension(data.optString("ext", null));
        setSize(data.optLong("size"));
        setWidth(data.optInt("width"));
        setHeight(data.optInt("height"));
        setDuration(data.optLong("duration"));
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.putOpt("url", getUrl());
            if (!send) {
                data.putOpt("path", getPath());
            }
            data.putOpt("md5", getMd5());
            data.putOpt("ext", getExtension());
            data.put("size", getSize());
            data.put("width", getWidth());
            data.put("height", getHeight());
            data.put("duration", getDuration());
            object.put("type", TYPE);
            object.put("data", data);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
