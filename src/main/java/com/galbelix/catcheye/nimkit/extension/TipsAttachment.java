/*
 * Holds the two wordings of a tip line. parseData reads four string keys into the fields, and
 * packData writes the same four keys back. There are no setters, so the values come only from
 * parsed data.
 */
package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A tip line in the chat, worded for each side: the sender sees fromText/fromIcon, the receiver
 * toText/toIcon. Sent by the server.
 */
public class TipsAttachment extends CustomAttachment {

    private String fromText;
    private String fromIcon;
    private String toText;
    private String toIcon;

    public TipsAttachment() {
        super(CustomAttachmentType.TIPS);
    }

    public String getFromText() {
        return fromText;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getToText() {
        return toText;
    }

    public String getToIcon() {
        return toIcon;
    }

    /**
     * A key missing from the data leaves its field null, and that null is packed back unchanged.
     */
    @Override
    protected void parseData(JSONObject data) {
        fromText = data.getString("fromText");
        fromIcon = data.getString("fromIcon");
        toText = data.getString("toText");
        toIcon = data.getString("toIcon");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("fromText", fromText);
        data.put("fromIcon", fromIcon);
        data.put("toText", toText);
        data.put("toIcon", toIcon);
        return data;
    }
}
