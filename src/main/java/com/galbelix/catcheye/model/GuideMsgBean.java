/*
 * Holds the content of one guide message. It has text fields for the title, subtitle, content,
 * toast and button, profile fields for a single user, and a list of GuideUserBean entries for
 * several users. Every field is read through a getter and has no setter, so a new instance holds
 * null strings and lists and an actionType of 0. The list getters return the stored list itself,
 * so any change made through a returned list is seen by every holder of this bean.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class GuideMsgBean implements Serializable {
    /**
     * Each GuideUserBean carries its own selected flag, so a selection made on an entry of this
     * list stays on the shared entry objects.
     */
    private List<GuideUserBean> users;
    private String accountId;
    private String avatarGif;
    private String activitySkin;
    /**
     * actionType is the only int field, and it reads 0 when no value was supplied.
     */
    private int actionType;
    private String btnFrom;
    private String btnName;
    private String activeTime;
    private String closeFrom;
    private String nickName;
    private String distanceMile;
    private String realPersonAuthStatus;
    /**
     * age is a string here, while GuideUserBean keeps age as an int, so code that moves values
     * between the two must convert them.
     */
    private String age;
    private List<String> recReasons;
    private String subTitle;
    private String title;
    private String activityContent;
    private String activityContentText;
    private String sex;
    private String toastMsg;
    private String content;
    private List<String> medals;
    private String otherAvatarGif;
    private String reason;
    private String subContent;

    public List<GuideUserBean> getUsers() {
        return users;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getActivitySkin() {
        return activitySkin;
    }

    public int getActionType() {
        return actionType;
    }

    public String getBtnFrom() {
        return btnFrom;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getCloseFrom() {
        return closeFrom;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDistanceMile() {
        return distanceMile;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public String getAge() {
        return age;
    }

    public List<String> getRecReasons() {
        return recReasons;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public String getActivityContentText() {
        return activityContentText;
    }

    public String getSex() {
        return sex;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public String getContent() {
        return content;
    }

    public List<String> getMedals() {
        return medals;
    }

    public String getOtherAvatarGif() {
        return otherAvatarGif;
    }

    public String getReason() {
        return reason;
    }

    public String getSubContent() {
        return subContent;
    }
}
