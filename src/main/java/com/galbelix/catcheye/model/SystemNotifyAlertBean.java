/*
 * Describes one system notification alert: display strings for the sender and image, a flag, a
 * type code and a nested CustomAlertBean. All of these are set and read through plain accessors
 * with no checks.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class SystemNotifyAlertBean implements Serializable {
    /**
     * authorityType : tipsy
     * avatarGif : http://cdn.example/system/sample-avatar.png
     * customAlert : {"actionsList":[{"text":"alert_btn","type":3,"value":"alert_url"}],"bodyList":[{"content":"sdfdad","marginTop":10,"style":"text"}],"iconBackground":"콸","iconColor":"#011288","iconName":"LocationOff","title":"\u2757\u2757\u2757"}
     * imgUrl : http://cdn.example/system/sample-image.png
     * myRedFlag : true
     * nickName : sssss
     * title : zzzzsdfsdf
     * type : 8
     */

    private String authorityType;
    private String avatarGif;
    /**
     * customAlert is kept by reference and returned as is. It is null until set, so callers need a
     * null check before reading its parts.
     */
    private CustomAlertBean customAlert;
    private String imgUrl;
    /**
     * myRedFlag is a primitive boolean read through isMyRedFlag, so an alert that never had it set
     * reads false rather than null.
     */
    private boolean myRedFlag;
    private String nickName;
    private String title;
    /**
     * type is a String even though the sample in the class comment shows a number, so comparisons
     * against it must use string values. It is null until set.
     */
    private String type;

    public String getAuthorityType() {
        return authorityType;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public CustomAlertBean getCustomAlert() {
        return customAlert;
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

    public String getType() {
        return type;
    }

    public boolean isMyRedFlag() {
        return myRedFlag;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public void setCustomAlert(CustomAlertBean customAlert) {
        this.customAlert = customAlert;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMyRedFlag(boolean myRedFlag) {
        this.myRedFlag = myRedFlag;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
