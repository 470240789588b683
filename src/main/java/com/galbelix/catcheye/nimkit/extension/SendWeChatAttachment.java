package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A request to exchange WeChat contacts. showType "2" marks one that pops no notice on the
 * receiving side.
 */
public class SendWeChatAttachment extends CustomAttachment {

    private String showType;

    public SendWeChatAttachment() {
        super(CustomAttachmentType.SEND_WECHAT);
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    @Override
    protected void parseData(JSONObject data) {
        showType = data.getString("showType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("showType", showType);
        return data;
    }
}
