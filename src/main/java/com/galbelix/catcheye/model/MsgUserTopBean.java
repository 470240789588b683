package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gathers another user's profile in OtherInfoBean together with activity and tipsy information,
 * VIP offers, a video message, a gift popup, dating openings, lists of quick actions and messages,
 * and several URL and text fields. Most of this is read-only. The only mutators are setVipBuy on
 * the outer bean and the unlock, contactVague and contact setters on TipsyInfoBean. The nested
 * static types keep each section separate, and because each is Serializable the whole bean can go
 * through Java serialization.
 */
public class MsgUserTopBean implements Serializable {
    private OtherInfoBean otherInfo;
    private ActivityInfoBean activityInfo;
    private TipsyInfoBean tipsyInfo;
    /**
     * vipBuy is the only outer field with a setter, so a caller can replace or clear the VIP offer
     * after the rest of the bean is built.
     */
    private VipBuyBean vipBuy;
    private VideoMsgBean videoMsg;
    private String popGotoUrl;
    private VipGuideBean vipGuide;
    private String bottomImageUrl;
    private BurnedAfterReadBean burnedAfterRead;
    /**
     * gifNames, quickActions and quickMessages are plain string lists returned as stored. Any of
     * them may be null when no value was supplied.
     */
    private List<String> gifNames;
    private String marketingGotoUrl;
    private String marketingImageUrl;
    private String msgWarnText;
    private PopGiftBean popGift;
    /**
     * Its getter is named getVipTransPopBean and keeps the Bean suffix, unlike the other getters.
     */
    private VipTransPopBean vipTransPopBean;
    /**
     * This checkVip is separate from OtherInfoBean.checkVip. The two booleans can differ, and each
     * reads false when unset.
     */
    private boolean checkVip;
    private String bottomGotoUrl;
    /**
     * contactMsgStatus is an int that is returned as stored. This class gives no meaning to its
     * values, and it reads 0 when unset.
     */
    private int contactMsgStatus;
    private DatingOpeningBean datingOpening;
    private String msgWarnIcon;
    private List<String> quickActions;
    private List<String> quickMessages;
    /**
     * A primitive boolean, so a missing value reads false.
     */
    private boolean checkGetGiftQuickInfo;

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public TipsyInfoBean getTipsyInfo() {
        return tipsyInfo;
    }

    public VipBuyBean getVipBuy() {
        return vipBuy;
    }

    public VideoMsgBean getVideoMsg() {
        return videoMsg;
    }

    public String getPopGotoUrl() {
        return popGotoUrl;
    }

    public VipGuideBean getVipGuide() {
        return vipGuide;
    }

    public String getBottomImageUrl() {
        return bottomImageUrl;
    }

    public BurnedAfterReadBean getBurnedAfterRead() {
        return burnedAfterRead;
    }

    public List<String> getGifNames() {
        return gifNames;
    }

    public String getMarketingGotoUrl() {
        return marketingGotoUrl;
    }

    public String getMarketingImageUrl() {
        return marketingImageUrl;
    }

    public String getMsgWarnText() {
        return msgWarnText;
    }

    public PopGiftBean getPopGift() {
        return popGift;
    }

    public VipTransPopBean getVipTransPopBean() {
        return vipTransPopBean;
    }

    public boolean isCheckVip() {
        return checkVip;
    }

    public String getBottomGotoUrl() {
        return bottomGotoUrl;
    }

    public int getContactMsgStatus() {
        return contactMsgStatus;
    }

    public DatingOpeningBean getDatingOpening() {
        return datingOpening;
    }

    public String getMsgWarnIcon() {
        return msgWarnIcon;
    }

    public List<String> getQuickActions() {
        return quickActions;
    }

    public List<String> getQuickMessages() {
        return quickMessages;
    }

    public boolean isCheckGetGiftQuickInfo() {
        return checkGetGiftQuickInfo;
    }

    public void setVipBuy(VipBuyBean vipBuy) {
        this.vipBuy = vipBuy;
    }

    /**
     * Gift offered by a popup. Its id is an int, whereas GiftVoBean and GiftOnePopBean.GiftBean
     * keep gift ids as strings, so comparing them needs a conversion.
     */
    public static class PopGiftBean implements Serializable {
        private String giftType;
        private int id;
        private String buttonName;
        private String normalUrl;
        private String subTitle;

        public String getGiftType() {
            return giftType;
        }

        public int getId() {
            return id;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getNormalUrl() {
            return normalUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }

    /**
     * VIP guide card with a title, content, an image, and a button whose target is buttonGotoUrl.
     */
    public static class VipGuideBean implements Serializable {
        private String buttonGotoUrl;
        private String buttonName;
        private String content;
        private String imgUrl;
        private String title;

        public String getButtonGotoUrl() {
            return buttonGotoUrl;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Dating opening data for two people: avatarGif and otherAvatarGif, a datingType string and a
     * list of content lines.
     */
    public static class DatingOpeningBean implements Serializable {
        private String avatarGif;
        private List<String> contents;
        private String datingType;
        private String otherAvatarGif;

        public String getAvatarGif() {
            return avatarGif;
        }

        public List<String> getContents() {
            return contents;
        }

        public String getDatingType() {
            return datingType;
        }

        public String getOtherAvatarGif() {
            return otherAvatarGif;
        }
    }

    /**
     * Profile of the other user: header text, nickname, real-person auth status, avatar, an image
     * list, signature, base info text and sex. It also has an int activeType and its own checkVip
     * flag.
     */
    public static class OtherInfoBean implements Serializable {
        private String topHeaderText;
        private String nickName;
        private String realPersonAuthStatus;
        private String avatarGif;
        private List<String> images;
        private String personalSignature;
        private int activeType;
        private String baseInfoText;
        private String sex;
        private boolean checkVip;

        public String getTopHeaderText() {
            return topHeaderText;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealPersonAuthStatus() {
            return realPersonAuthStatus;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public List<String> getImages() {
            return images;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getActiveType() {
            return activeType;
        }

        public String getBaseInfoText() {
            return baseInfoText;
        }

        public String getSex() {
            return sex;
        }

        public boolean isCheckVip() {
            return checkVip;
        }
    }

    /**
     * Activity info made of tip, title, type and content strings. It is a different type from
     * HomeBean.ActivityInfoBean despite the shared simple name, so imports must pick the right
     * one.
     */
    public static class ActivityInfoBean implements Serializable {
        private String tip;
        private String title;
        private String type;
        private String content;

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A video message with converUrl and a goto URL.
     */
    public static class VideoMsgBean implements Serializable {
        private String converUrl;
        private String gotoUrl;

        public String getConverUrl() {
            return converUrl;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }
    }

    /**
     * Tipsy details with before and after titles, a spot, a time and a button name. unlock,
     * contactVague and contact each have setters, so a caller can update the unlock state and the
     * contact text in place without rebuilding the bean.
     */
    public static class TipsyInfoBean implements Serializable {
        private String contact;
        private String afterTitle;
        private String btnName;
        /**
         * unlock and contactVague are primitive booleans, and both are false until set.
         */
        private boolean unlock;
        private String beforeTitle;
        private String tipsySpot;
        private String tipsyTime;
        private boolean contactVague;

        public String getContact() {
            return contact;
        }

        public String getAfterTitle() {
            return afterTitle;
        }

        public String getBtnName() {
            return btnName;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public void setUnlock(boolean unlock) {
            this.unlock = unlock;
        }

        public String getBeforeTitle() {
            return beforeTitle;
        }

        public String getTipsySpot() {
            return tipsySpot;
        }

        public String getTipsyTime() {
            return tipsyTime;
        }

        public boolean isContactVague() {
            return contactVague;
        }

        public void setContactVague(boolean contactVague) {
            this.contactVague = contactVague;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }
    }

    /**
     * VIP buy prompt that, unlike MessageExtraBean.VipBuyBean, adds a show flag and a from string
     * and has no goto URL. show reads false when unset.
     */
    public static class VipBuyBean implements Serializable {
        private boolean show;
        private String btnName;
        private String desc;
        private String from;
        private String title;

        public boolean isShow() {
            return show;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getDesc() {
            return desc;
        }

        public String getFrom() {
            return from;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds only a button goto URL.
     */
    public static class BurnedAfterReadBean implements Serializable {
        private String btnGotoUrl;

        public String getBtnGotoUrl() {
            return btnGotoUrl;
        }
    }
}
