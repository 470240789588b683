/*
 * Read-only VIP page data: avatar, sex, an int status, deadline and level texts, a button name, a
 * goddess flag, and two lists of TmpAuthoritiesBean entries, authorities and tmpAuthorities, the
 * second with its own heading in tmpTitle.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VipPageInfoBean implements Serializable {
    private String avatarGif;
    private String sex;
    /**
     * Compare it as a raw int; it reads 0 until filled, and this class gives its values no names.
     */
    private int vipStatusNew;
    private String deadlineText;
    private String tmpTitle;
    private List<TmpAuthoritiesBean> authorities;
    private String btnName;
    private String nickLevelName;
    private String text;
    private List<TmpAuthoritiesBean> tmpAuthorities;
    private boolean goddessFlag;

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getSex() {
        return sex;
    }

    public int getVipStatusNew() {
        return vipStatusNew;
    }

    public String getDeadlineText() {
        return deadlineText;
    }

    public String getTmpTitle() {
        return tmpTitle;
    }

    public List<TmpAuthoritiesBean> getAuthorities() {
        return authorities;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getNickLevelName() {
        return nickLevelName;
    }

    public String getText() {
        return text;
    }

    public List<TmpAuthoritiesBean> getTmpAuthorities() {
        return tmpAuthorities;
    }

    public boolean isGoddessFlag() {
        return goddessFlag;
    }

    /**
     * Three of its four fields have setters; gotoUrl has only a getter, so code holding an entry
     * can change its icon, title and description text but not its link.
     */
    public static class TmpAuthoritiesBean implements Serializable {
        private String gotoUrl;
        private String iconUrl;
        private String title;
        private String desc;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
