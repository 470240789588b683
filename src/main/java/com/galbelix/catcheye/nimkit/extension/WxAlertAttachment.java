/*
 * Holds both sides' wording of an alert line. parseData reads ten string keys and one boolean from
 * the data object, and packData writes the same eleven keys back, so the two must be kept in step.
 * Text, title, goto url and the background flag have setters, so the sender can fill them in
 * before packing. Icons and custom alerts can only be read, and the titles can only be set, so
 * titles here are only carried through packing.
 */
package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * An alert line in the chat, worded for each side (from... for the sender, to... for the
 * receiver). A tap opens the side's custom alert (CustomAlertBean JSON) or else its goto url.
 */
public class WxAlertAttachment extends CustomAttachment {

    private String fromText;
    private String fromTitle;
    private String fromIcon;
    private String fromGotoUrl;
    private String fromCustomAlert;
    private String toText;
    private String toTitle;
    private String toIcon;
    private String toGotoUrl;
    private String toCustomAlert;
    /**
     * Read with getBooleanValue, so a missing or null key means false.
     */
    private boolean showBackGround;

    public WxAlertAttachment() {
        super(CustomAttachmentType.WX_ALERT);
    }

    public String getFromText() {
        return fromText;
    }

    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getFromGotoUrl() {
        return fromGotoUrl;
    }

    public void setFromGotoUrl(String fromGotoUrl) {
        this.fromGotoUrl = fromGotoUrl;
    }

    public String getFromCustomAlert() {
        return fromCustomAlert;
    }

    public String getToText() {
        return toText;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }

    public void setToTitle(String toTitle) {
        this.toTitle = toTitle;
    }

    public String getToIcon() {
        return toIcon;
    }

    public String getToGotoUrl() {
        return toGotoUrl;
    }

    public void setToGotoUrl(String toGotoUrl) {
        this.toGotoUrl = toGotoUrl;
    }

    public String getToCustomAlert() {
        return toCustomAlert;
    }

    public boolean isShowBackGround() {
        return showBackGround;
    }

    public void setShowBackGround(boolean showBackGround) {
        this.showBackGround = showBackGround;
    }

    /**
     * Overwrites every field. A key missing from the data resets a string field to null and the
     * flag to false, rather than keeping a value set earlier through a setter.
     */
    @Override
    protected void parseData(JSONObject data) {
        fromText = data.getString("fromText");
        fromTitle = data.getString("fromTitle");
        fromIcon = data.getString("fromIcon");
        fromGotoUrl = data.getString("fromGotoUrl");
        fromCustomAlert = data.getString("fromCustomAlert");
        toText = data.getString("toText");
        toTitle = data.getString("toTitle");
        toIcon = data.getString("toIcon");
        toGotoUrl = data.getString("toGotoUrl");
        toCustomAlert = data.getString("toCustomAlert");
        showBackGround = data.getBooleanValue("showBackGround");
    }

    /**
     * Builds a new object on each call, with the same eleven keys parseData reads, so a packed
     * alert parses back to the same values.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("fromText", fromText);
        data.put("fromTitle", fromTitle);
        data.put("fromIcon", fromIcon);
        data.put("fromGotoUrl", fromGotoUrl);
        data.put("fromCustomAlert", fromCustomAlert);
        data.put("toText", toText);
        data.put("toTitle", toTitle);
        data.put("toIcon", toIcon);
        data.put("toGotoUrl", toGotoUrl);
        data.put("toCustomAlert", toCustomAlert);
        data.put("showBackGround", showBackGround);
        return data;
    }
}
