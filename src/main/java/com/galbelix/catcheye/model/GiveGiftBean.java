/*
 * Holds the texts for a give-gift prompt: gift type, button name, gift text, title and subtitle.
 * All are strings with getters only, so they read null until they are filled from outside.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiveGiftBean implements Serializable {
    private String giftType;
    private String buttonName;
    private String giftText;
    private String subTitle;
    private String title;

    public String getGiftType() {
        return giftType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getGiftText() {
        return giftText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
