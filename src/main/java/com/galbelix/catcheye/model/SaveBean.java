/*
 * Serializable container for several lists: bank entries as string maps, images and pags as string
 * lists, and notice lists of club, gift, red packet, share and VIP kinds. Each field is set and
 * read as a whole list, and the getters return the stored list itself, so changes a caller makes
 * show up in this object. ClubNoticesBean, VipNoticesBean and RedPacketNoticesBean are nested
 * value types for three of those lists. Each is also Serializable, so Java serialization of a
 * filled SaveBean can include them.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SaveBean implements Serializable {

    /**
     * Each bank is a map from string keys to string values, and no key set is fixed here. For Java
     * serialization of this object, each map's runtime class must also be serializable.
     */
    private List<Map<String,String>> banks;
    private List<ClubNoticesBean> clubNotices;
    private List<GiftNoticeBean> giftNotices;
    private List<String> images;
    private List<String> pags;

    private List<RedPacketNoticesBean> redPacketNotices;
    /**
     * share3Notices and shareNotices are separate plain string lists; no relation between them is
     * enforced.
     */
    private List<String> share3Notices;
    private List<String> shareNotices;
    private List<VipNoticesBean> vipNotices;

    /**
     * Returns the field as it is, which is null when never set, so callers must check before
     * iterating.
     */
    public List<Map<String, String>> getBanks() {
        return banks;
    }

    public List<ClubNoticesBean> getClubNotices() {
        return clubNotices;
    }

    public List<GiftNoticeBean> getGiftNotices() {
        return giftNotices;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getPags() {
        return pags;
    }

    public List<RedPacketNoticesBean> getRedPacketNotices() {
        return redPacketNotices;
    }

    public List<String> getShare3Notices() {
        return share3Notices;
    }

    public List<String> getShareNotices() {
        return shareNotices;
    }

    public List<VipNoticesBean> getVipNotices() {
        return vipNotices;
    }

    /**
     * Stores the list reference given without copying it, so later changes by the caller affect
     * this object.
     */
    public void setBanks(List<Map<String, String>> banks) {
        this.banks = banks;
    }

    public void setClubNotices(List<ClubNoticesBean> clubNotices) {
        this.clubNotices = clubNotices;
    }

    public void setGiftNotices(List<GiftNoticeBean> giftNotices) {
        this.giftNotices = giftNotices;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setPags(List<String> pags) {
        this.pags = pags;
    }

    public void setRedPacketNotices(List<RedPacketNoticesBean> redPacketNotices) {
        this.redPacketNotices = redPacketNotices;
    }

    public void setShare3Notices(List<String> share3Notices) {
        this.share3Notices = share3Notices;
    }

    public void setShareNotices(List<String> shareNotices) {
        this.shareNotices = shareNotices;
    }

    public void setVipNotices(List<VipNoticesBean> vipNotices) {
        this.vipNotices = vipNotices;
    }

    /**
     * Five string fields read and written one by one; time is kept as the given text and is not
     * parsed.
     */
    public static class ClubNoticesBean implements Serializable {

        private String avatarGif;
        private String nickName;
        private String time;
        private String content;
        private String action;

        public String getAction() {
            return action;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTime() {
            return time;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Has the same five string fields as ClubNoticesBean but is a distinct type, so a value of one
     * cannot be stored in the other's list.
     */
    public static class VipNoticesBean implements Serializable {

        private String avatarGif;
        private String nickName;
        private String time;
        private String content;
        private String action;

        public String getAction() {
            return action;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTime() {
            return time;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * money is kept as a string, so any arithmetic on it needs parsing by the caller; busType is
     * also a string, not a number.
     */
    public static class RedPacketNoticesBean implements Serializable {

        private String avatarGif;
        private String nickName;
        private String busDes;
        private String busType;
        private String money;

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getBusDes() {
            return busDes;
        }

        public String getBusType() {
            return busType;
        }

        public String getMoney() {
            return money;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public void setBusDes(String busDes) {
            this.busDes = busDes;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
