/*
 * Read-only set of button labels, a subtitle, a closable flag and an int type.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class RecReasonBean implements Serializable {
    private String cancelButtonName;
    private String buttonName;
    private String buttonSubName;
    private String subTitle;
    /**
     * Defaults to false when not filled, so a missing value reads as not closable.
     */
    private boolean canClose;
    /**
     * Primitive int; 0 when absent, and no values are defined here.
     */
    private int type;

    public String getCancelButtonName() {
        return cancelButtonName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonSubName() {
        return buttonSubName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public int getType() {
        return type;
    }
}
