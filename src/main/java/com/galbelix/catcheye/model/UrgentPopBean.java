/*
 * Holds an urgent popup: an account id, an avatar, a source and a nickname, plus two nested beans.
 * One is a card with a title, a description and a button label; the other is a top bar with a
 * description. All fields are set and read through plain accessors with no checks. The nested
 * beans are null until set, so readers must check card and top before using them. Both nested
 * classes implement Serializable, which Java serialization of the outer object needs when they are
 * set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class UrgentPopBean implements Serializable {
    /**
     * accountId :
     * avatarGif :
     * card : {"desc":"","btnName":"","title":""}
     * from :
     * nickname :
     * top : {"desc":""}
     */

    private String accountId;
    private String avatarGif;
    private CardBean card;
    private String from;
    /**
     * Spelled nickname to match the key in the class comment, unlike the nickName field used by
     * other beans in this package.
     */
    private String nickname;
    private TopBean top;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public CardBean getCard() {
        return card;
    }

    public String getFrom() {
        return from;
    }

    public String getNickname() {
        return nickname;
    }

    public TopBean getTop() {
        return top;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTop(TopBean top) {
        this.top = top;
    }

    public static class CardBean implements Serializable {
        /**
         * desc :
         * btnName :
         * title :
         */

        private String desc;
        private String btnName;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Wraps a single desc string, null until set.
     */
    public static class TopBean implements Serializable {
        /**
         * desc :
         */

        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
