/*
 * Serializable holder for four strings and one int, each read and written only through its own
 * getter and setter with no checks or conversions, so any value not set stays null, or 0 for type.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class UseCheckWechatBean implements Serializable {

    private String fromAvatarGif;
    private String remark;
    private String toAvatarGif;
    /**
     * A plain int, so an instance whose type was never set reports 0, and callers cannot tell 0
     * from unset.
     */
    private int type;
    private String wxNumber;

    public String getFromAvatarGif() {
        return fromAvatarGif;
    }

    public String getRemark() {
        return remark;
    }

    public String getToAvatarGif() {
        return toAvatarGif;
    }

    public int getType() {
        return type;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setFromAvatarGif(String fromAvatarGif) {
        this.fromAvatarGif = fromAvatarGif;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setToAvatarGif(String toAvatarGif) {
        this.toAvatarGif = toAvatarGif;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }
}
