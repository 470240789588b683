/*
 * Carries one message: text fields for title, body, sender name and links, an int image type, and
 * several flags. read is the only field with a setter, so it is the one value callers can update
 * after the object is built; every other getter returns its field as stored.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class PushContentBean implements Serializable {
    private String type;
    private String activitySkin;
    private String imgUrl;
    private String nickName;
    private String title;
    private String messageBody;
    private boolean topNotify;
    /**
     * Primitive int; an absent value reads as 0.
     */
    private int imageType;
    private boolean read;
    private String avatarGif;
    private String buttonName;
    /**
     * A String, not a boolean, so compare its text rather than treating it as a flag.
     */
    private String checkVisited;
    private String fromAccountId;
    private String gotoUrl;
    /**
     * Count held as text; parse it before doing arithmetic.
     */
    private String likedNewNum;
    private boolean myRedFlag;
    private boolean saveFlag;

    public String getType() {
        return type;
    }

    public String getActivitySkin() {
        return activitySkin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public boolean isTopNotify() {
        return topNotify;
    }

    public int getImageType() {
        return imageType;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Updates only this object; nothing in this class persists the change.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getCheckVisited() {
        return checkVisited;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public String getLikedNewNum() {
        return likedNewNum;
    }

    public boolean isMyRedFlag() {
        return myRedFlag;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }
}
