package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.galbelix.catcheye.model.ContactInfosBean;

import java.util.List;

/**
 * A user's card sent in the chat: a picture, how many photos the user has, and the contacts. The
 * receiver sees it locked until showStates becomes 1 or the conversation's cards are unlocked.
 */
public class MyCardAttachment extends CustomAttachment {

    private String img;
    private int photoNum;
    private String fromAccountId;
    private int showStates;
    private List<ContactInfosBean> contactInfos;

    public MyCardAttachment() {
        super(CustomAttachmentType.MY_CARD);
    }

    public String getImg() {
        return img;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    /** 0 locked, 1 shown. */
    public int getShowStates() {
        return showStates;
    }

    public void setShowStates(int showStates) {
        this.showStates = showStates;
    }

    public List<ContactInfosBean> getContactInfos() {
        return contactInfos;
    }

    @Override
    protected void parseData(JSONObject data) {
        img = data.getString("img");
        photoNum = data.getIntValue("photoNum");
        fromAccountId = data.getString("fromAccountId");
        showStates = data.getIntValue("showStates");
        JSONArray infos = data.getJSONArray("contactInfos");
        // ContactInfosBean has getters only: its private fields are read as they are
        contactInfos = infos == null ? null : JSON.parseObject(infos.toJSONString(),
                new TypeReference<List<ContactInfosBean>>() { }.getType(), Feature.SupportNonPublicField);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("img", img);
        data.put("photoNum", photoNum);
        data.put("fromAccountId", fromAccountId);
        data.put("showStates", showStates);
        data.put("contactInfos", contactInfos == null ? null : JSON.toJSON(contactInfos));
        return data;
    }
}
