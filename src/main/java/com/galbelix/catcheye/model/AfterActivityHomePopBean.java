/*
 * Text and skin for a home-screen popup, shown standalone and as a field of ActivatePopBean's
 * activation popup.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

/**
 * Has no setters, so its four strings stay null unless filled reflectively.
 */
public class AfterActivityHomePopBean implements Serializable {
    private String activitySkin;
    private String btnName;
    private String subTitle;
    private String title;

    public String getActivitySkin() {
        return activitySkin;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
