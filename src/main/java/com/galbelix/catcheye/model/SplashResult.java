/*
 * Holds one start-up configuration response as a plain mutable object. Each field has a getter and
 * setter that read or write it directly, with no checks, defaults or derived values. Two nested
 * beans carry the gift prompt text and the list of login buttons, and RegisterConfigBean is kept
 * only by reference. The class and its nested classes implement Serializable, so a filled instance
 * can go through Java serialization as long as every non-null field value, including the list
 * instances and the register config, is serializable too.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SplashResult implements Serializable {

    private String key;
    private String pageType;
    private String id;
    private String yunxinAppKey;
    private List<String> reportActions;
    /**
     * screenShotSwitch, requestIdfaSwitch and checkFirst are primitive booleans read through
     * is-getters, so they read false on a new instance until set.
     */
    private boolean screenShotSwitch;
    /**
     * Two login lists coexist: loginTypes holds bare strings, while loginTypesNew holds
     * LoginTypesNewBean entries that add a button label and a lastUsed flag. Nothing here keeps
     * the two lists in step.
     */
    private List<String> loginTypes;
    private GiveGiftBean giveGift;
    /**
     * loginType is an Integer rather than an int, so it stays null when never set. A caller that
     * unboxes getLoginType() into an int will then throw NullPointerException, whereas int fields
     * such as checkVpn simply read 0.
     */
    private Integer loginType;
    /**
     * afPercent is kept as text; nothing here parses it or checks its range, so a null or
     * non-numeric value reaches whoever reads it.
     */
    private String afPercent;
    /**
     * checkVpn, showLike, showPrivacy and the other int switches are plain numbers rather than
     * booleans. Any value is accepted, and an unset one reads 0.
     */
    private int checkVpn;
    private boolean requestIdfaSwitch;
    private int showLike;
    private boolean checkFirst;
    private int showPrivacy;
    private RegisterConfigBean registerConfig;
    private int positionReportPosition;
    private int fullScreenReplyCloseActionType;
    private int firstHomeRecPopChat;
    /**
     * loginBackgroundType is nullable in the same way as loginType, so absent and zero stay
     * distinguishable only while it remains an Integer.
     */
    private Integer loginBackgroundType;
    private List<LoginTypesNewBean> loginTypesNew;

    public String getAfPercent() {
        return afPercent;
    }

    public int getCheckVpn() {
        return checkVpn;
    }

    public int getFirstHomeRecPopChat() {
        return firstHomeRecPopChat;
    }

    public int getFullScreenReplyCloseActionType() {
        return fullScreenReplyCloseActionType;
    }

    public GiveGiftBean getGiveGift() {
        return giveGift;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Integer getLoginBackgroundType() {
        return loginBackgroundType;
    }

    public Integer getLoginType() {
        return loginType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<String> getLoginTypes() {
        return loginTypes;
    }

    public List<LoginTypesNewBean> getLoginTypesNew() {
        return loginTypesNew;
    }

    public String getPageType() {
        return pageType;
    }

    public int getPositionReportPosition() {
        return positionReportPosition;
    }

    public RegisterConfigBean getRegisterConfig() {
        return registerConfig;
    }

    public List<String> getReportActions() {
        return reportActions;
    }

    public int getShowLike() {
        return showLike;
    }

    public int getShowPrivacy() {
        return showPrivacy;
    }

    public String getYunxinAppKey() {
        return yunxinAppKey;
    }

    public boolean isCheckFirst() {
        return checkFirst;
    }

    public boolean isRequestIdfaSwitch() {
        return requestIdfaSwitch;
    }

    public boolean isScreenShotSwitch() {
        return screenShotSwitch;
    }

    public void setAfPercent(String afPercent) {
        this.afPercent = afPercent;
    }

    public void setCheckFirst(boolean checkFirst) {
        this.checkFirst = checkFirst;
    }

    public void setCheckVpn(int checkVpn) {
        this.checkVpn = checkVpn;
    }

    public void setFirstHomeRecPopChat(int firstHomeRecPopChat) {
        this.firstHomeRecPopChat = firstHomeRecPopChat;
    }

    public void setFullScreenReplyCloseActionType(int fullScreenReplyCloseActionType) {
        this.fullScreenReplyCloseActionType = fullScreenReplyCloseActionType;
    }

    public void setGiveGift(GiveGiftBean giveGift) {
        this.giveGift = giveGift;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoginBackgroundType(Integer loginBackgroundType) {
        this.loginBackgroundType = loginBackgroundType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setLoginTypes(List<String> loginTypes) {
        this.loginTypes = loginTypes;
    }

    public void setLoginTypesNew(List<LoginTypesNewBean> loginTypesNew) {
        this.loginTypesNew = loginTypesNew;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPositionReportPosition(int positionReportPosition) {
        this.positionReportPosition = positionReportPosition;
    }

    public void setRegisterConfig(RegisterConfigBean registerConfig) {
        this.registerConfig = registerConfig;
    }

    public void setReportActions(List<String> reportActions) {
        this.reportActions = reportActions;
    }

    public void setRequestIdfaSwitch(boolean requestIdfaSwitch) {
        this.requestIdfaSwitch = requestIdfaSwitch;
    }

    public void setScreenShotSwitch(boolean screenShotSwitch) {
        this.screenShotSwitch = screenShotSwitch;
    }

    public void setShowLike(int showLike) {
        this.showLike = showLike;
    }

    public void setShowPrivacy(int showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setYunxinAppKey(String yunxinAppKey) {
        this.yunxinAppKey = yunxinAppKey;
    }

    /**
     * Five text fields for the gift prompt, all null until set. The field names match the keys
     * listed in the comment below.
     */
    public static class GiveGiftBean implements Serializable {
        /**
         * buttonName : ffff
         * giftText : 3333
         * giftType : dddd
         * subTitle : dssss
         * title : sss
         */

        private String buttonName;
        private String giftText;
        private String giftType;
        private String subTitle;
        private String title;

        public String getButtonName() {
            return buttonName;
        }

        public String getGiftText() {
            return giftText;
        }

        public String getGiftType() {
            return giftType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setGiftText(String giftText) {
            this.giftText = giftText;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One login button: its label, the login type string it stands for, and whether it was the
     * last one used. lastUsed reads false until set.
     */
    public static class LoginTypesNewBean implements Serializable{
        /**
         * buttonName : aaa
         * lastUsed : false
         * loginType : aa
         */

        private String buttonName;
        private boolean lastUsed;
        private String loginType;

        public String getButtonName() {
            return buttonName;
        }

        public String getLoginType() {
            return loginType;
        }

        public boolean isLastUsed() {
            return lastUsed;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setLastUsed(boolean lastUsed) {
            this.lastUsed = lastUsed;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }
}
