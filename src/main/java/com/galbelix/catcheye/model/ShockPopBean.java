/*
 * Holds the data for one pop-up about another account, and can build itself from a ShockAttachment
 * through a static factory. The factory copies a fixed set of string fields; goddessFlag and text
 * are never copied and can only be filled in through their setters. Everything else is plain field
 * access with no validation.
 */
package com.galbelix.catcheye.model;

import android.text.TextUtils;

import com.galbelix.catcheye.nimkit.extension.ShockAttachment;

import java.io.Serializable;

public class ShockPopBean implements Serializable {
    private String accountId;
    private String avatarGif;
    private String msgTopUserFrom;
    private String popText;
    private String popBtnName;
    private String realPersonAuthStatus;
    private String vipLevel;
    private boolean goddessFlag;
    private String text;


    /**
     * A null attachment gives back a bean with every field at its default (null strings, false
     * flag) instead of throwing. Otherwise six strings are copied over; vipLevel is copied only
     * when TextUtils.isEmpty is false, so a null or "" level leaves the bean's vipLevel null
     * rather than empty. For example, a level of "3" is copied, while "" is not.
     */
    public static ShockPopBean fromShockAttachment(ShockAttachment attachment){
        ShockPopBean bean=new ShockPopBean();
        if (attachment==null){
            return bean;
        }
        bean.setAccountId(attachment.getAccountId());
        bean.setAvatarGif(attachment.getAvatarGif());
        bean.setPopText(attachment.getPopText());
        bean.setMsgTopUserFrom(attachment.getMsgTopUserFrom());
        bean.setPopBtnName(attachment.getPopBtnName());
        if (!TextUtils.isEmpty(attachment.getVipLevel())) {
            bean.setVipLevel(attachment.getVipLevel());
        }
        bean.setRealPersonAuthStatus(attachment.getRealPersonAuthStatus());
        // goddessFlag and text have not been set by this point, so they are still false and null
        // for every bean this method builds.
        return bean;

    }
    public String getAccountId() {
        return accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getMsgTopUserFrom() {
        return msgTopUserFrom;
    }

    public String getPopBtnName() {
        return popBtnName;
    }

    public String getPopText() {
        return popText;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isGoddessFlag() {
        return goddessFlag;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public void setGoddessFlag(boolean goddessFlag) {
        this.goddessFlag = goddessFlag;
    }

    public void setMsgTopUserFrom(String msgTopUserFrom) {
        this.msgTopUserFrom = msgTopUserFrom;
    }

    public void setPopBtnName(String popBtnName) {
        this.popBtnName = popBtnName;
    }

    public void setPopText(String popText) {
        this.popText = popText;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    /**
     * Called by the factory only for non-empty values; callers may still set null or "" directly
     * here.
     */
    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
