package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A gift sent in the chat. giftType names the picture in assets ("gift/<giftType>.png"); the texts
 * are worded for the sender (from...) and the receiver (to...).
 */
public class GiftAttachment extends CustomAttachment {

    private String giftType;
    private String amount;
    private String fromText;
    private String toText;
    private String fromCoinText;

    public GiftAttachment() {
        super(CustomAttachmentType.GIFT);
    }

    public String getGiftType() {
        return giftType;
    }

    public String getAmount() {
        return amount;
    }

    public String getFromText() {
        return fromText;
    }

    public String getToText() {
        return toText;
    }

    /** The price as the sender sees it; "Free" for a free gift. */
    public String getFromCoinText() {
        return fromCoinText;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftType = data.getString("giftType");
        amount = data.getString("amount");
        fromText = data.getString("fromText");
        toText = data.getString("toText");
        fromCoinText = data.getString("fromCoinText");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("giftType", giftType);
        data.put("amount", amount);
        data.put("fromText", fromText);
        data.put("toText", toText);
        data.put("fromCoinText", fromCoinText);
        return data;
    }
}
