/*
 * Serializable state object for one account that gathers strings, flags, ints and several nested
 * bean objects, each exposed through a plain getter and setter pair with no validation. Most
 * fields start as null, false or 0. tuiguang, activitySkin, activity and tipsy start as 0 or empty
 * strings, so reading them before any setter never yields null. The oneMonthVip field is reached
 * through two accessor pairs that share it. Two nested types group values: a static one for three
 * link strings, and an inner one for three red-packet flags that has to be created through an
 * enclosing User.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class User implements Serializable {
    private String accountId;
    private FlashConfigBean config;
    private String nickName;
    private String sex;
    private VideoDisplayConfigBean videoChat;
    private VipPopDtoBean vipPopDto;
    private String sessionId;
    private String showLayer;

    /**
     * Kept as a String rather than a boolean, so its on and off values are whatever strings
     * callers store; it is null until set.
     */
    private String showNearBy;//首页开关
    private String nearByFocus;//附近是否被点亮标示

    private String checkVisited;//查看过我
    private String checkVip;//vip

    /**
     * A count held as text: a caller that needs a number has to parse it and deal with null or
     * non-numeric values itself.
     */
    private String likedNewNum;//查看过我数量

    private LayerBean layer;

    private NotifyGotoUrlBean notifyGotoUrl;

    /**
     * Shared by getOneMonthVip/setOneMonthVip and getSellWithMonthBean/setSellWithMonthBean, so a
     * write through either pair is what the other pair reads.
     */
    private SellWithMonthBean oneMonthVip;

    private String videoAuthStatus; //视频认证状态

    private String avatarGif; //头像

    private ActivatePopBean clupPopDto;

    /**
     * This and showMsgRedBrage are primitive booleans, so a User whose values were never set
     * reports false for both, never null.
     */
    private boolean showMineRedBrage; //我的红点

    private boolean showMsgRedBrage; //消息红点

    private boolean finished; //是否完善使用信息

    /**
     * An int with no range check in its setter; it reads 0 until set.
     */
    private int pageType;

    private boolean showTopic; //是否显示话题Tab

    private boolean checkFirst; //首次开屏验证

    /**
     * An int, not a boolean, so more than two values can be stored; nothing here gives any value a
     * meaning, and it defaults to 0.
     */
    private int showNoGpsType; //是否显示提示未打开GPS弹窗

    private boolean checkClubPop; //是否弹出俱乐部弹窗

    /**
     * A String, unlike the boolean checkClubPop beside it, so it is null rather than false until
     * set.
     */
    private String checkClubMember;

    /**
     * Only 0 and 1 are described, but setTuiguang stores any int unchanged, e.g. 2 or -1.
     */
    private int tuiguang = 0; //是否从推广进入  0  为否 1为是

    /**
     * This and activity start as empty strings, so a caller comparing them gets "" rather than
     * null until a setter passes something else.
     */
    private String activitySkin = "";//活动皮肤

    private String activity = "";

    /**
     * Starts empty like activity; setTipsy stores whatever it gets, null included.
     */
    private String tipsy = "";

    public String getTipsy() {
        return tipsy;
    }

    public void setTipsy(String tipsy) {
        this.tipsy = tipsy;
    }

    public boolean isCheckVipPop() {
        return checkVipPop;
    }

    public void setCheckVipPop(boolean checkVipPop) {
        this.checkVipPop = checkVipPop;
    }

    /**
     * Declared after its accessors; like the other boolean flags it is false until set.
     */
    private boolean checkVipPop; //是否弹出vip弹窗

    public RedPacketClubmember getRedPacketClubmember() {
        return redPacketClubmember;
    }

    public void setRedPacketClubmember(RedPacketClubmember redPacketClubmember) {
        this.redPacketClubmember = redPacketClubmember;
    }

    /**
     * Null until set; a new value can only be built through an existing User, as user.new
     * RedPacketClubmember().
     */
    private RedPacketClubmember redPacketClubmember;

    public String getActivitySkin() {
        return activitySkin;
    }

    public void setActivitySkin(String activitySkin) {
        this.activitySkin = activitySkin;
    }

    public int getTuiguang() {
        return tuiguang;
    }

    public void setTuiguang(int tuiguang) {
        this.tuiguang = tuiguang;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing User, and serializing
     * one also writes out that User through its hidden reference.
     */
    public class RedPacketClubmember implements Serializable {
        private boolean redpacketCheckClubmember;

        public boolean isRedpacketCheckClubmember() {
            return redpacketCheckClubmember;
        }

        public void setRedpacketCheckClubmember(boolean redpacketCheckClubmember) {
            this.redpacketCheckClubmember = redpacketCheckClubmember;
        }

        public boolean isRedpacketClubmember() {
            return redpacketClubmember;
        }

        public void setRedpacketClubmember(boolean redpacketClubmember) {
            this.redpacketClubmember = redpacketClubmember;
        }

        public boolean isRedpacketPopClubmember() {
            return redpacketPopClubmember;
        }

        public void setRedpacketPopClubmember(boolean redpacketPopClubmember) {
            this.redpacketPopClubmember = redpacketPopClubmember;
        }

        /**
         * Declared after the accessors that use them; both read false until set.
         */
        private boolean redpacketClubmember;
        private boolean redpacketPopClubmember;
    }

    public String getCheckClubMember() {
        return checkClubMember;
    }

    public void setCheckClubMember(String checkClubMember) {
        this.checkClubMember = checkClubMember;
    }

    public boolean isCheckClubPop() {
        return checkClubPop;
    }

    public void setCheckClubPop(boolean checkClubPop) {
        this.checkClubPop = checkClubPop;
    }

    public int getShowNoGpsType() {
        return showNoGpsType;
    }

    public void setShowNoGpsType(int showNoGpsType) {
        this.showNoGpsType = showNoGpsType;
    }

    public boolean isCheckFirst() {
        return checkFirst;
    }

    public void setCheckFirst(boolean checkFirst) {
        this.checkFirst = checkFirst;
    }

    public boolean isShowTopic() {
        return showTopic;
    }

    public void setShowTopic(boolean showTopic) {
        this.showTopic = showTopic;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isShowMineRedBrage() {
        return showMineRedBrage;
    }

    public void setShowMineRedBrage(boolean showMineRedBrage) {
        this.showMineRedBrage = showMineRedBrage;
    }

    public boolean isShowMsgRedBrage() {
        return showMsgRedBrage;
    }

    public void setShowMsgRedBrage(boolean showMsgRedBrage) {
        this.showMsgRedBrage = showMsgRedBrage;
    }

    public ActivatePopBean getClupPopDto() {
        return clupPopDto;
    }

    public void setClupPopDto(ActivatePopBean clupPopDto) {
        this.clupPopDto = clupPopDto;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    /**
     * Alias of getOneMonthVip: both return the same oneMonthVip field.
     */
    public SellWithMonthBean getSellWithMonthBean() {
        return oneMonthVip;
    }

    /**
     * Overwrites the value setOneMonthVip sets: after setSellWithMonthBean(a), getOneMonthVip()
     * returns a.
     */
    public void setSellWithMonthBean(SellWithMonthBean sellWithMonthBean) {
        this.oneMonthVip = sellWithMonthBean;
    }

    public SellWithMonthBean getOneMonthVip() {
        return oneMonthVip;
    }

    public void setOneMonthVip(SellWithMonthBean oneMonthVip) {
        this.oneMonthVip = oneMonthVip;
    }

    public NotifyGotoUrlBean getNotifyGotoUrl() {
        return notifyGotoUrl;
    }

    public void setNotifyGotoUrl(NotifyGotoUrlBean notifyGotoUrl) {
        this.notifyGotoUrl = notifyGotoUrl;
    }

    public String getLikedNewNum() {
        return likedNewNum;
    }

    public void setLikedNewNum(String likedNewNum) {
        this.likedNewNum = likedNewNum;
    }

    public String getCheckVip() {
        return checkVip;
    }

    public void setCheckVip(String checkVip) {
        this.checkVip = checkVip;
    }

    public String getCheckVisited() {
        return checkVisited;
    }

    public void setCheckVisited(String checkVisited) {
        this.checkVisited = checkVisited;
    }

    public String getShowNearBy() {
        return showNearBy;
    }

    public void setShowNearBy(String showNearBy) {
        this.showNearBy = showNearBy;
    }

    public String getNearByFocus() {
        return nearByFocus;
    }

    public void setNearByFocus(String nearByFocus) {
        this.nearByFocus = nearByFocus;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getShowLayer() {
        return showLayer;
    }

    public void setShowLayer(String showLayer) {
        this.showLayer = showLayer;
    }

    public FlashConfigBean getConfig() {
        return config;
    }

    public void setConfig(FlashConfigBean config) {
        this.config = config;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public VideoDisplayConfigBean getVideoChat() {
        return videoChat;
    }

    public void setVideoChat(VideoDisplayConfigBean videoChat) {
        this.videoChat = videoChat;
    }

    public VipPopDtoBean getVipPopDto() {
        return vipPopDto;
    }

    public void setVipPopDto(VipPopDtoBean vipPopDto) {
        this.vipPopDto = vipPopDto;
    }

    public LayerBean getLayer() {
        return layer;
    }

    public void setLayer(LayerBean layer) {
        this.layer = layer;
    }

    public String getVideoAuthStatus() {
        return videoAuthStatus;
    }

    public void setVideoAuthStatus(String videoAuthStatus) {
        this.videoAuthStatus = videoAuthStatus;
    }

    /**
     * Static nested, so it can be created and serialized without any User; its three link strings
     * are null until set.
     */
    public static class NotifyGotoUrlBean implements Serializable {

        private String likeVisitedGotoUrl;
        private String likedGotoUrl;
        private String visitedGotoUrl;

        public String getLikeVisitedGotoUrl() {
            return likeVisitedGotoUrl;
        }

        public void setLikeVisitedGotoUrl(String likeVisitedGotoUrl) {
            this.likeVisitedGotoUrl = likeVisitedGotoUrl;
        }

        public String getLikedGotoUrl() {
            return likedGotoUrl;
        }

        public void setLikedGotoUrl(String likedGotoUrl) {
            this.likedGotoUrl = likedGotoUrl;
        }

        public String getVisitedGotoUrl() {
            return visitedGotoUrl;
        }

        public void setVisitedGotoUrl(String visitedGotoUrl) {
            this.visitedGotoUrl = visitedGotoUrl;
        }
    }
}
