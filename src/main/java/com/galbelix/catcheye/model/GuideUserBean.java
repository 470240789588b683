/*
 * One user shown in a guide list. The profile fields are read-only, while the selected flag starts
 * false and can be toggled with setSelected.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GuideUserBean implements Serializable {
    private boolean selected;
    private String distanceMile;
    /**
     * age is an int, so a missing value reads 0 rather than null.
     */
    private int age;
    private String avatarGif;
    private String nickName;
    private String accountId;

    public boolean isSelected() {
        return selected;
    }

    public String getDistanceMile() {
        return distanceMile;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
