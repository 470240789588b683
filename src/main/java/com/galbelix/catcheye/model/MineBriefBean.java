/*
 * Gathers an avatar, nickname, an integrity number, several tag strings, a shortcut list, a
 * warning string, a service email and a list of privileges. Each PrivilegesBean combines an int
 * type with paired goto URLs and counts for bomb, boost and chat, plus a general title, content
 * and goto URL. Every field in both types is read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MineBriefBean implements Serializable {
    /**
     * integrity is a plain int with no range check in this class, and it reads 0 when no value was
     * supplied.
     */
    private int integrity;
    private String avatarGif;
    private String realPersonStatus;
    private String contactInfoTag;
    private List<String> mineShortCutList;
    private String myPostsTag;
    private String nickName;
    private String perferencesTag;
    private List<PrivilegesBean> privileges;
    /**
     * warnDto is held as a plain string, not as a nested object.
     */
    private String warnDto;
    private String serviceEmail;

    public int getIntegrity() {
        return integrity;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getRealPersonStatus() {
        return realPersonStatus;
    }

    public String getContactInfoTag() {
        return contactInfoTag;
    }

    public List<String> getMineShortCutList() {
        return mineShortCutList;
    }

    public String getMyPostsTag() {
        return myPostsTag;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPerferencesTag() {
        return perferencesTag;
    }

    public List<PrivilegesBean> getPrivileges() {
        return privileges;
    }

    public String getWarnDto() {
        return warnDto;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    /**
     * Each privilege keeps a count beside its goto URL for bomb, boost and chat. The counts are
     * ints that read 0 when unset.
     */
    public static class PrivilegesBean implements Serializable {
        private int type;
        private String bombGotoUrl;
        private int bombNum;
        private String boostGotoUrl;
        private int boostNum;
        private String chatGotoUrl;
        private int chatNum;
        private String content;
        private String gotoUrl;
        private String title;

        public int getType() {
            return type;
        }

        public String getBombGotoUrl() {
            return bombGotoUrl;
        }

        public int getBombNum() {
            return bombNum;
        }

        public String getBoostGotoUrl() {
            return boostGotoUrl;
        }

        public int getBoostNum() {
            return boostNum;
        }

        public String getChatGotoUrl() {
            return chatGotoUrl;
        }

        public int getChatNum() {
            return chatNum;
        }

        public String getContent() {
            return content;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
