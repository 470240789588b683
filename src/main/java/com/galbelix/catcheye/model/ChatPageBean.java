/*
 * Holds the chat page's sections: an instant-chat entry, a list of interested users, a like
 * counter, a quick-match prompt and a visited-marketing entry, plus skin, top title, a bomb link
 * and a bomb status code. The outer fields are read-only; a few nested beans expose setters for
 * text colour, red flag or text, which are the only parts that can be changed after loading.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class ChatPageBean implements Serializable {
    private String activitySkin;
    private String bombGotoUrl;
    private String topTitle;
    /**
     * An int code, 0 when not supplied; its meanings are not defined here.
     */
    private int bombStatus;
    private InstantChatBean instantChat;
    /**
     * Null when absent; the list is returned directly, so changes made through an item's setters
     * show in this bean.
     */
    private List<InterestsBean> interests;
    private LikeBean like;
    /**
     * Declared with the qualified name, which resolves to the nested QuickMatchBean below.
     */
    private ChatPageBean.QuickMatchBean quickMatch;
    private VisitedMarketingBean visitedMarketing;

    public String getActivitySkin() {
        return activitySkin;
    }

    public String getBombGotoUrl() {
        return bombGotoUrl;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public int getBombStatus() {
        return bombStatus;
    }

    public InstantChatBean getInstantChat() {
        return instantChat;
    }

    public List<InterestsBean> getInterests() {
        return interests;
    }

    public LikeBean getLike() {
        return like;
    }

    public ChatPageBean.QuickMatchBean getQuickMatch() {
        return quickMatch;
    }

    public VisitedMarketingBean getVisitedMarketing() {
        return visitedMarketing;
    }

    /**
     * A link-and-text pair that, unlike the other nested beans, has setters for both fields.
     */
    public static class TipsyMomentBean implements Serializable {
        private String gotoUrl;
        private String text;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * The count is held as the String num, so it can carry formatted text but must be parsed for
     * arithmetic.
     */
    public static class LikeBean implements Serializable {
        private String txtColor;
        private String num;
        private String gotoUrl;
        private String imgUrl;
        private String text;
        private boolean checkVisited;

        public String getTxtColor() {
            return txtColor;
        }

        /**
         * Only the colour can be replaced; the other like fields stay as loaded.
         */
        public void setTxtColor(String txtColor) {
            this.txtColor = txtColor;
        }

        public String getNum() {
            return num;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getText() {
            return text;
        }

        public boolean isCheckVisited() {
            return checkVisited;
        }
    }

    /**
     * One entry in the interests list: avatar, link, account id, nickname, a visited check flag
     * and a colour.
     */
    public static class InterestsBean implements Serializable {
        private boolean redFlag;
        private String avatarGif;
        private String gotoUrl;
        private String accountId;
        private String nickName;
        private boolean checkVisited;
        private String txtColor;

        public boolean isRedFlag() {
            return redFlag;
        }

        /**
         * Lets the red-dot flag be cleared in place, e.g. after the entry is opened, without
         * reloading the list.
         */
        public void setRedFlag(boolean redFlag) {
            this.redFlag = redFlag;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isCheckVisited() {
            return checkVisited;
        }

        public String getTxtColor() {
            return txtColor;
        }

        public void setTxtColor(String txtColor) {
            this.txtColor = txtColor;
        }
    }

    /**
     * Several image URLs, a link, main and sub text, and a visited check flag.
     */
    public static class InstantChatBean implements Serializable {
        private List<String> images;
        private String gotoUrl;
        private String subText;
        private String text;
        private boolean checkVisited;

        public List<String> getImages() {
            return images;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getSubText() {
            return subText;
        }

        public String getText() {
            return text;
        }

        public boolean isCheckVisited() {
            return checkVisited;
        }
    }

    /**
     * Same as InstantChatBean minus the sub text.
     */
    public static class VisitedMarketingBean implements Serializable {
        private List<String> images;
        private String gotoUrl;
        private String text;
        private boolean checkVisited;

        public List<String> getImages() {
            return images;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getText() {
            return text;
        }

        public boolean isCheckVisited() {
            return checkVisited;
        }
    }

    /**
     * Plain prompt with title, content, button label and link, all read-only.
     */
    public static class QuickMatchBean implements Serializable {
        private String title;
        private String content;
        private String btnName;
        private String gotoUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }
    }
}
