/*
 * Groups the settings for sharing and inviting: top-level texts and links, one block for each
 * share channel, and two text-section blocks. The outer bean only holds references to its seven
 * nested beans; any that were never set stay null, so callers pick and null-check the block they
 * need. Each nested type is a separate static Serializable class, which keeps the whole object
 * graph usable with Java serialization. There is no validation or derived state anywhere, so
 * fields can be set in any order.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class ShareConfigBean implements Serializable {
    private String code;
    /**
     * Reward and invite count are Strings, so they are shown or parsed by callers as they are
     * given.
     */
    private String inviteReward;
    private String inviteNum;
    private String title;
    private String shareUrl;
    private String helpUrl;
    private String btnName;
    private String imageUrl;
    /**
     * The only numeric top-level field; it is 0 when never set, with no named constants here to
     * give its values.
     */
    private int popType;
    private String entryText;
    private String entryGotoUrl;
    private String rankTips;
    private String rankFocus;
    /**
     * One block per channel; the four blocks with the same shape are still distinct types, so one
     * cannot be assigned to another's field.
     */
    private WechatConfigBean wechatConfig;
    private QqConfigBean qqConfig;
    private QzoneConfigBean qzoneConfig;
    /**
     * Differs from the other channel blocks: it carries a QR link and type plus nickname, avatar
     * and position strings instead of a title and content.
     */
    private QrConfigBean qrConfig;
    private VxConfigBean vxConfig;
    /**
     * Detail and welfare share one shape (title, subTitle, psText, contents) but are kept apart,
     * so each section is set on its own.
     */
    private DetailBean detail;
    private WelfareBean welfare;

    public String getBtnName() {
        return btnName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored nested object, so changes made through it change this bean.
     */
    public DetailBean getDetail() {
        return detail;
    }

    public String getEntryGotoUrl() {
        return entryGotoUrl;
    }

    public String getEntryText() {
        return entryText;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public String getInviteReward() {
        return inviteReward;
    }

    /**
     * Returns 0 both for an explicit zero and for a value that was never set.
     */
    public int getPopType() {
        return popType;
    }

    public QqConfigBean getQqConfig() {
        return qqConfig;
    }

    public QrConfigBean getQrConfig() {
        return qrConfig;
    }

    public QzoneConfigBean getQzoneConfig() {
        return qzoneConfig;
    }

    public String getRankFocus() {
        return rankFocus;
    }

    public String getRankTips() {
        return rankTips;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public VxConfigBean getVxConfig() {
        return vxConfig;
    }

    public WechatConfigBean getWechatConfig() {
        return wechatConfig;
    }

    public WelfareBean getWelfare() {
        return welfare;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the reference without copying; the same DetailBean may end up shared by more than one
     * config.
     */
    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setEntryGotoUrl(String entryGotoUrl) {
        this.entryGotoUrl = entryGotoUrl;
    }

    public void setEntryText(String entryText) {
        this.entryText = entryText;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setInviteReward(String inviteReward) {
        this.inviteReward = inviteReward;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public void setQqConfig(QqConfigBean qqConfig) {
        this.qqConfig = qqConfig;
    }

    public void setQrConfig(QrConfigBean qrConfig) {
        this.qrConfig = qrConfig;
    }

    public void setQzoneConfig(QzoneConfigBean qzoneConfig) {
        this.qzoneConfig = qzoneConfig;
    }

    public void setRankFocus(String rankFocus) {
        this.rankFocus = rankFocus;
    }

    public void setRankTips(String rankTips) {
        this.rankTips = rankTips;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVxConfig(VxConfigBean vxConfig) {
        this.vxConfig = vxConfig;
    }

    public void setWechatConfig(WechatConfigBean wechatConfig) {
        this.wechatConfig = wechatConfig;
    }

    public void setWelfare(WelfareBean welfare) {
        this.welfare = welfare;
    }

    /**
     * Text section whose contents list is held by reference; null until set.
     */
    public static class DetailBean implements Serializable{
        private String  title;
        private String subTitle;
        private String psText;
        /**
         * Order of the list is kept as given and no entries are removed or merged.
         */
        private List<String> contents;

        public List<String> getContents() {
            return contents;
        }

        public String getPsText() {
            return psText;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

        public void setPsText(String psText) {
            this.psText = psText;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Channel block of title, content, image link and target link; its fields are plain strings
     * with no format check.
     */
    public static class QqConfigBean implements Serializable {
        private String content;
        private String gotoUrl;
        private String imageUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Unlike the other channel blocks it has no gotoUrl; the target comes from qrUrl.
     */
    public static class QrConfigBean implements Serializable {
        private String qrUrl;
        private String qrType;
        private String nickName;
        private String avatarGif;
        /**
         * Position is kept as a String, so any numeric meaning has to be parsed by the caller.
         */
        private String position;

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPosition() {
            return position;
        }

        public String getQrType() {
            return qrType;
        }

        public String getQrUrl() {
            return qrUrl;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setQrType(String qrType) {
            this.qrType = qrType;
        }

        public void setQrUrl(String qrUrl) {
            this.qrUrl = qrUrl;
        }
    }
    /**
     * Same four fields as QqConfigBean but a separate class, so values have to be copied field by
     * field between them.
     */
    public static class QzoneConfigBean implements Serializable {
        private String content;
        private String gotoUrl;
        private String imageUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Another block of the same four strings; nothing ties its values to the wechat block below.
     */
    public static class VxConfigBean implements Serializable {
        private String content;
        private String gotoUrl;
        private String imageUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Same field set as DetailBean, held under the welfare field instead.
     */
    public static class WelfareBean implements Serializable {

        private String title;
        private String psText;
        private String subTitle;
        private List<String> contents;

        /**
         * Returns the live list, not a copy.
         */
        public List<String> getContents() {
            return contents;
        }

        public String getPsText() {
            return psText;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

        public void setPsText(String psText) {
            this.psText = psText;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Channel block of the same shape; every field stays null until its setter is called.
     */
    public static class WechatConfigBean implements Serializable {
        private String content;
        private String gotoUrl;
        private String imageUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
