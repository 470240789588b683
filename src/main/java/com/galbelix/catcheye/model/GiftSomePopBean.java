package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiftSomePopBean implements Serializable {
    private String buttonName;
    private String content;
    private String gifts;
    private String secondButtonGotoUrl;
    private String secondButtonName;
    private String title;

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public String getGifts() {
        return gifts;
    }

    public String getSecondButtonGotoUrl() {
        return secondButtonGotoUrl;
    }

    public String getSecondButtonName() {
        return secondButtonName;
    }

    public String getTitle() {
        return title;
    }
}
