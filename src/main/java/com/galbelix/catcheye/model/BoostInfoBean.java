/*
 * Describes a boost offer: a countdown given as seconds left and total seconds, a percentage held
 * as text, a confirm button with target URL, a cancel button label, and title, content, type and
 * source strings. All values are read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class BoostInfoBean implements Serializable {
    /**
     * Whole seconds, while totalSeconds is a float; dividing this by it is done in float
     * arithmetic, e.g. 30 / 120.0f = 0.25 with no integer truncation.
     */
    private int leftSeconds;
    private String buttonGotoUrl;
    private String buttonName;
    private String cancelButtonName;
    private String content;
    private String title;
    private String boostPercentNum;
    /**
     * Defaults to 0.0f; a float division by zero gives Infinity or NaN instead of throwing.
     */
    private float totalSeconds;
    private String type;
    private String from;

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public String getButtonGotoUrl() {
        return buttonGotoUrl;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getCancelButtonName() {
        return cancelButtonName;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getBoostPercentNum() {
        return boostPercentNum;
    }

    public float getTotalSeconds() {
        return totalSeconds;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
