/*
 * Carries the payload of a shake message. parseData fills the eight fields from the received data
 * object, and packData writes the same eight keys back, so a field added to one must be added to
 * the other under the same key. The setters let the sender fill in the payload before it is
 * packed.
 */
package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A "shake" sent to the peer, with what the receiver's popup shows of the sender (sex 1 = male).
 */
public class ShockAttachment extends CustomAttachment {

    /**
     * Read with getIntValue, so a missing or null "sex" key gives 0, which is not the male value
     * 1.
     */
    private int sex;
    /**
     * The remaining fields are strings. A key absent from the data leaves its field null, and
     * packData writes the field back as it is.
     */
    private String vipLevel;
    private String accountId;
    private String avatarGif;
    private String msgTopUserFrom;
    private String popBtnName;
    private String popText;
    private String realPersonAuthStatus;

    public ShockAttachment() {
        super(CustomAttachmentType.SHOCK);
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public String getMsgTopUserFrom() {
        return msgTopUserFrom;
    }

    public void setMsgTopUserFrom(String msgTopUserFrom) {
        this.msgTopUserFrom = msgTopUserFrom;
    }

    public String getPopBtnName() {
        return popBtnName;
    }

    public void setPopBtnName(String popBtnName) {
        this.popBtnName = popBtnName;
    }

    public String getPopText() {
        return popText;
    }

    public void setPopText(String popText) {
        this.popText = popText;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    /**
     * Overwrites every field from the data object and keeps no earlier value, so parsing a payload
     * that lacks a key clears that field.
     */
    @Override
    protected void parseData(JSONObject data) {
        sex = data.getIntValue("sex");
        vipLevel = data.getString("vipLevel");
        accountId = data.getString("accountId");
        avatarGif = data.getString("avatarGif");
        msgTopUserFrom = data.getString("msgTopUserFrom");
        popBtnName = data.getString("popBtnName");
        popText = data.getString("popText");
        realPersonAuthStatus = data.getString("realPersonAuthStatus");
    }

    /**
     * Builds a new object on each call. Its keys match those read in parseData, so packing and
     * then parsing gives back the same values.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("sex", sex);
        data.put("vipLevel", vipLevel);
        data.put("accountId", accountId);
        data.put("avatarGif", avatarGif);
        data.put("msgTopUserFrom", msgTopUserFrom);
        data.put("popBtnName", popBtnName);
        data.put("popText", popText);
        data.put("realPersonAuthStatus", realPersonAuthStatus);
        return data;
    }
}
