/*
 * Holds one response-style record as plain fields, with a nested filter object and a list of
 * recommendation entries, and does no checks or conversion of its own. Each getter returns the
 * stored field as is and each setter overwrites it, so no call order is required and no state is
 * shared beyond the objects passed in. The outer class and both nested classes implement
 * Serializable, so the whole tree can go through Java serialization together.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SemBean implements Serializable {

    /**
     * Raw int code with no validation here; it stays 0 when never set, so 0 cannot be told apart
     * from "not supplied".
     */
    private int type;
    private String text;
    /**
     * Kept as a String, like balanceAmount below, so any arithmetic needs the caller to parse it
     * and to handle null or non-numeric text.
     */
    private String allNum;
    /**
     * Defaults to false when never set.
     */
    private boolean checkStrong;
    private String balanceAmount;
    /**
     * Null until setBoostFilter is called, so callers must null-check it before reading any of its
     * fields.
     */
    private BoostFilterBean boostFilter;
    /**
     * Null until set, and only as serializable as the List implementation that is stored.
     */
    private List<SuperRecMsgsBean> superRecMsgs;
    private List<String> images;

    public String getAllNum() {
        return allNum;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public BoostFilterBean getBoostFilter() {
        return boostFilter;
    }

    /**
     * Returns the live list rather than a copy, so a caller that edits it changes this bean.
     */
    public List<String> getImages() {
        return images;
    }

    public List<SuperRecMsgsBean> getSuperRecMsgs() {
        return superRecMsgs;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isCheckStrong() {
        return checkStrong;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBoostFilter(BoostFilterBean boostFilter) {
        this.boostFilter = boostFilter;
    }

    public void setCheckStrong(boolean checkStrong) {
        this.checkStrong = checkStrong;
    }

    /**
     * Stores the caller's reference as given; later changes to that list show up through
     * getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Same reference rule as setImages: the list and its entries are shared with the caller.
     */
    public void setSuperRecMsgs(List<SuperRecMsgsBean> superRecMsgs) {
        this.superRecMsgs = superRecMsgs;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be created and serialized with no outer SemBean instance; it
     * must stay Serializable or serializing a SemBean that holds one would throw
     * NotSerializableException.
     */
    public static class BoostFilterBean implements Serializable {

        private String activity;
        private String activitySkin;
        private String boostGotoUrl;
        /**
         * Percentage kept as text, so the caller decides how to parse or show it.
         */
        private String boostPercentNum;
        private int boostStatus;
        /**
         * Integer count that defaults to 0 when unset; nothing here keeps it non-negative.
         */
        private int totalSeconds;
        private int showFilter;

        public String getActivity() {
            return activity;
        }

        public String getActivitySkin() {
            return activitySkin;
        }

        public String getBoostGotoUrl() {
            return boostGotoUrl;
        }

        public String getBoostPercentNum() {
            return boostPercentNum;
        }

        public int getBoostStatus() {
            return boostStatus;
        }

        public int getShowFilter() {
            return showFilter;
        }

        public int getTotalSeconds() {
            return totalSeconds;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setActivitySkin(String activitySkin) {
            this.activitySkin = activitySkin;
        }

        public void setBoostGotoUrl(String boostGotoUrl) {
            this.boostGotoUrl = boostGotoUrl;
        }

        public void setBoostPercentNum(String boostPercentNum) {
            this.boostPercentNum = boostPercentNum;
        }

        public void setBoostStatus(int boostStatus) {
            this.boostStatus = boostStatus;
        }

        public void setShowFilter(int showFilter) {
            this.showFilter = showFilter;
        }

        public void setTotalSeconds(int totalSeconds) {
            this.totalSeconds = totalSeconds;
        }
    }

    /**
     * One entry of the superRecMsgs list; it has its own type field, independent of the outer
     * type.
     */
    public static class SuperRecMsgsBean implements Serializable {

        private String reason;
        private int age;
        private String sex;
        private String accountId;
        private int type;
        private String headImg;
        private String nickName;
        private String realPersonAuth;
        /**
         * The single reason string and this list are separate fields, and nothing here keeps them
         * consistent.
         */
        private List<String> reasons;
        private List<String> tags;
        /**
         * An int, unlike height and income below, which are Strings; the three need different
         * handling when read.
         */
        private int weight;
        private String height;
        private String income;
        private String constellation;
        private String avatarGif;
        private String buttonName;
        /**
         * Defaults to false when never set.
         */
        private boolean goddessFlag;

        public String getAccountId() {
            return accountId;
        }

        public int getAge() {
            return age;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getHeight() {
            return height;
        }

        public String getIncome() {
            return income;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealPersonAuth() {
            return realPersonAuth;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getReasons() {
            return reasons;
        }

        public String getSex() {
            return sex;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getType() {
            return type;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Boolean getter named with "is", following the bean convention used for checkStrong
         * above.
         */
        public boolean isGoddessFlag() {
            return goddessFlag;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setGoddessFlag(boolean goddessFlag) {
            this.goddessFlag = goddessFlag;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRealPersonAuth(String realPersonAuth) {
            this.realPersonAuth = realPersonAuth;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReasons(List<String> reasons) {
            this.reasons = reasons;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
