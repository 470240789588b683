/*
 * Holds profile data for viewing or editing: height as text, weight as an int, birthday as text
 * and as milliseconds, sex, home city and province, income code and name, nickname, avatars,
 * labels, signature, profession, verification status, a completeness value and a nested message
 * info. Many fields have setters so edits can be applied before the bean is sent on; smartPhoto,
 * incomeName, integrity, signature, profession, birthdayMillis, goddessMsg, avatarGiftStatus and
 * vmsgInfo are read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class EditDetailBean implements Serializable {
    /**
     * Height is a String while weight is an int, so they are parsed and checked differently; unset
     * weight reads as 0.
     */
    private String height;
    private int weight;
    private String birthday;
    private String sex;
    private String homeCity;
    private String homeProvince;
    private String income;
    private String accountId;
    /**
     * Each entry wraps one image URL; the list is returned and stored by reference.
     */
    private List<AvatarDto> avatars;
    private String nickName;
    private String smartPhoto;
    private String buttonName;
    private String incomeName;
    /**
     * An int, 0 when not supplied, with no setter.
     */
    private int integrity;
    private List<String> personalLabel;
    private String personalSignature;
    private String profession;
    private String realPersonStatus;
    private boolean other;
    private int avatarGiftStatus;
    /**
     * Milliseconds held as text, unlike DynamicBean's long field, so it must be parsed to a long
     * before use.
     */
    private String birthdayMillis;
    private String goddessMsg;
    private int type;
    private VMessageInfoVo vmsgInfo;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public List<AvatarDto> getAvatars() {
        return avatars;
    }

    /**
     * Stores the given list as is; later changes to that list show through getAvatars.
     */
    public void setAvatars(List<AvatarDto> avatars) {
        this.avatars = avatars;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmartPhoto() {
        return smartPhoto;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public int getIntegrity() {
        return integrity;
    }

    public List<String> getPersonalLabel() {
        return personalLabel;
    }

    public void setPersonalLabel(List<String> personalLabel) {
        this.personalLabel = personalLabel;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getProfession() {
        return profession;
    }

    public String getRealPersonStatus() {
        return realPersonStatus;
    }

    public void setRealPersonStatus(String realPersonStatus) {
        this.realPersonStatus = realPersonStatus;
    }

    public boolean isOther() {
        return other;
    }

    /**
     * Flags whether the profile is someone else's; defaults to false.
     */
    public void setOther(boolean other) {
        this.other = other;
    }

    public int getAvatarGiftStatus() {
        return avatarGiftStatus;
    }

    public String getBirthdayMillis() {
        return birthdayMillis;
    }

    public String getGoddessMsg() {
        return goddessMsg;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the int type; no other field depends on it here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public VMessageInfoVo getVmsgInfo() {
        return vmsgInfo;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    /**
     * One avatar image URL, settable so the list can be rebuilt in code.
     */
    public static class AvatarDto implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Two read-only strings: a text shown when empty and the message itself.
     */
    public static class VMessageInfoVo implements Serializable {
        private String emptyDesc;
        private String vmessage;

        public String getEmptyDesc() {
            return emptyDesc;
        }

        public String getVmessage() {
            return vmessage;
        }
    }
}
