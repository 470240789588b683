/*
 * Groups four tipsy strings (question, spot, contact and time) with a nested TipsyAfterPopBean of
 * popup text fields. Every field is set and returned as given by plain accessors; nothing is
 * checked or derived, and each string stays null until set. Both classes implement Serializable,
 * so a filled instance can be passed through Java serialization as a whole.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class TipsyUnlockBean implements Serializable {

    /**
     * tipsyAfterPop is null until set, so code that reads its fields must check it first.
     */
    private TipsyAfterPopBean tipsyAfterPop;
    private String tipsyQuestion;
    private String tipsySpot;
    private String contact;
    /**
     * tipsyTime is kept as text; nothing here parses it or checks its format.
     */
    private String tipsyTime;

    public String getContact() {
        return contact;
    }

    public TipsyAfterPopBean getTipsyAfterPop() {
        return tipsyAfterPop;
    }

    public String getTipsyQuestion() {
        return tipsyQuestion;
    }

    public String getTipsySpot() {
        return tipsySpot;
    }

    public String getTipsyTime() {
        return tipsyTime;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setTipsyAfterPop(TipsyAfterPopBean tipsyAfterPop) {
        this.tipsyAfterPop = tipsyAfterPop;
    }

    public void setTipsyQuestion(String tipsyQuestion) {
        this.tipsyQuestion = tipsyQuestion;
    }

    public void setTipsySpot(String tipsySpot) {
        this.tipsySpot = tipsySpot;
    }

    public void setTipsyTime(String tipsyTime) {
        this.tipsyTime = tipsyTime;
    }

    /**
     * Seven text fields for the popup, matching the keys in the comment below. gotoUrl and
     * toAccountId are plain strings with no format check, and imgType is text rather than a
     * number.
     */
    public static class TipsyAfterPopBean implements Serializable {
        /**
         * btnName :
         * content :
         * gotoUrl :
         * imgType :
         * subTitle :
         * title :
         * toAccountId :
         */

        private String btnName;
        private String content;
        private String gotoUrl;
        private String imgType;
        private String subTitle;
        private String title;
        private String toAccountId;

        public String getBtnName() {
            return btnName;
        }

        public String getContent() {
            return content;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImgType() {
            return imgType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getToAccountId() {
            return toAccountId;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToAccountId(String toAccountId) {
            this.toAccountId = toAccountId;
        }

    }
}
