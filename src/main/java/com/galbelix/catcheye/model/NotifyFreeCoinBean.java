/*
 * Read-only set of five text fields for a notice: title, subtitle, body text, image and button
 * label; any field never filled reads as null.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class NotifyFreeCoinBean implements Serializable {
    private String btnName;
    private String image;
    private String subTitle;
    private String text;
    private String title;

    public String getBtnName() {
        return btnName;
    }

    public String getImage() {
        return image;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
