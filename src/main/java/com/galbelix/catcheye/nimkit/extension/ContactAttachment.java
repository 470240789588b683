package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A contact (phone number or social handle) sent in the chat. The receiver sees it covered
 * (hideContext) until showStates becomes 1 or the conversation's contacts are unlocked.
 */
public class ContactAttachment extends CustomAttachment {

    private String contactType;
    private String number;
    private String hideContext;
    private String title;
    private String fromAccountId;
    private int showStates;

    public ContactAttachment() {
        super(CustomAttachmentType.CONTACT);
    }

    /** "PHONE", "INSTAGRAM", "SNAPCHAT", "FACEBOOK", "WHATSAPP", ... */
    public String getContactType() {
        return contactType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /** Text shown over a covered contact. */
    public String getHideContext() {
        return hideContext;
    }

    public String getTitle() {
        return title;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    /** 0 covered, 1 shown. */
    public int getShowStates() {
        return showStates;
    }

    public void setShowStates(int showStates) {
        this.showStates = showStates;
    }

    @Override
    protected void parseData(JSONObject data) {
        contactType = data.getString("contactType");
        number = data.getString("number");
        hideContext = data.getString("hideContext");
        title = data.getString("title");
        fromAccountId = data.getString("fromAccountId");
        showStates = data.getIntValue("showStates");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("contactType", contactType);
        data.put("number", number);
        data.put("hideContext", hideContext);
        data.put("title", title);
        data.put("fromAccountId", fromAccountId);
        data.put("showStates", showStates);
        return data;
    }
}
