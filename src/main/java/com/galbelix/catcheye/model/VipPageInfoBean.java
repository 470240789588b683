package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VipPageInfoBean implements Serializable {
    private String avatarGif;
    private String sex;
    private int vipStatusNew;
    private String deadlineText;
    private String tmpTitle;
    private String authorities;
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

    public String getAuthorities() {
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

    public static class TmpAuthoritiesBean implements Serializable {
        private String gotoUrl;

        public String getGotoUrl() {
            return gotoUrl;
        }
    }
}
