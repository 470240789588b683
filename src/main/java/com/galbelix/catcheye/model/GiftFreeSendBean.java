package com.galbelix.catcheye.model;

/** A free gift offer; it is sent as a gift, so it is a GiftVoBean with the offer's texts. */
public class GiftFreeSendBean extends GiftVoBean {
    private String buttonName;
    private String nameExplane;
    private String subTitle;
    private String title;

    public String getButtonName() {
        return buttonName;
    }

    public String getNameExplane() {
        return nameExplane;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
