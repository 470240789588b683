/*
 * Serializable data for a listing: counts, int action codes, bottom button text, two references to
 * other bean types, a flag and one DetailsBean per entry. Each value is only stored and returned.
 * Int fields read 0 and boolean fields false until they are set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SeeMeChatsBean implements Serializable {

    private String bottomBtnName; //底部按钮文案
    /**
     * bottomActionType and actionType are plain int codes whose meanings are not defined here.
     */
    private int    bottomActionType;

    private int    allNum;
    private int    actionType;

    /**
     * Zero until set, so a zero here cannot be told apart from a missing value.
     */
    private int visitedTrialLeftTimes;

    /**
     * likedPop and vipPop are null until set.
     */
    private VisitPopBean likedPop;
    private VipPopDtoBean vipPop;
    /**
     * Returned as stored, with no copy, and null until set.
     */
    private List<DetailsBean> details;
    private boolean checkClearNum;

    public int getActionType() {
        return actionType;
    }

    public int getAllNum() {
        return allNum;
    }

    public int getBottomActionType() {
        return bottomActionType;
    }

    public String getBottomBtnName() {
        return bottomBtnName;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public VisitPopBean getLikedPop() {
        return likedPop;
    }

    public VipPopDtoBean getVipPop() {
        return vipPop;
    }

    public int getVisitedTrialLeftTimes() {
        return visitedTrialLeftTimes;
    }

    public boolean isCheckClearNum() {
        return checkClearNum;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setBottomActionType(int bottomActionType) {
        this.bottomActionType = bottomActionType;
    }

    public void setBottomBtnName(String bottomBtnName) {
        this.bottomBtnName = bottomBtnName;
    }

    public void setCheckClearNum(boolean checkClearNum) {
        this.checkClearNum = checkClearNum;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setLikedPop(VisitPopBean likedPop) {
        this.likedPop = likedPop;
    }

    public void setVipPop(VipPopDtoBean vipPop) {
        this.vipPop = vipPop;
    }

    public void setVisitedTrialLeftTimes(int visitedTrialLeftTimes) {
        this.visitedTrialLeftTimes = visitedTrialLeftTimes;
    }

    /**
     * Per-entry data for the details list: account id, activity time and type, three flags,
     * avatar, nickname, sex and text. activeTime is kept as a string and activeType as an int
     * code.
     */
    public static class DetailsBean {

        private String accountId;
        private String activeTime;
        private int activeType;
        private boolean checkStrong;
        private boolean checkVisited;
        private String headImg;
        /**
         * Held as a long and returned as a long by getMsgId.
         */
        private long msgId;
        private String nickName;
        private String sex;
        /**
         * superExposure, checkStrong and checkVisited read false until set.
         */
        private boolean superExposure;
        private String visitedText;

        public String getAccountId() {
            return accountId;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public int getActiveType() {
            return activeType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public long getMsgId() {
            return msgId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getVisitedText() {
            return visitedText;
        }

        public boolean isCheckStrong() {
            return checkStrong;
        }

        public boolean isCheckVisited() {
            return checkVisited;
        }

        public boolean isSuperExposure() {
            return superExposure;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public void setActiveType(int activeType) {
            this.activeType = activeType;
        }

        public void setCheckStrong(boolean checkStrong) {
            this.checkStrong = checkStrong;
        }

        public void setCheckVisited(boolean checkVisited) {
            this.checkVisited = checkVisited;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        /**
         * The int argument is widened to the long field, so values set through this method stay
         * within int range.
         */
        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSuperExposure(boolean superExposure) {
            this.superExposure = superExposure;
        }

        public void setVisitedText(String visitedText) {
            this.visitedText = visitedText;
        }
    }
}
