package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A wallet (coins) notice sent by the server. The chat only tells it apart by its class; its data
 * is kept as received.
 */
public class WalletAttachment extends CustomAttachment {

    private JSONObject data = new JSONObject();

    public WalletAttachment() {
        super(CustomAttachmentType.WALLET);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
