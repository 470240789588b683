/*
 * Bundles three independent sections, each a static nested class, into one serializable object.
 * The outer getters return null for any section that was never set. MostTalkedQuestionsBean holds
 * a complete VipPopDtoBean, so serializing this graph also serializes that bean with its banner
 * and product lists. Every element in those lists must therefore be serializable too.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VipTransPopBean implements Serializable{
    /**
     * Each section defaults to null and is set separately; the constructor creates none of them,
     * and no section depends on another being present.
     */
    private MostTalkedQuestionsBean mostTalkedQuestions;
    private MostTalkedViewBean mostTalkedView;
    private TalkedMostChatPageBean talkedMostChatPage;

    public MostTalkedQuestionsBean getMostTalkedQuestions() {
        return mostTalkedQuestions;
    }

    public void setMostTalkedQuestions(MostTalkedQuestionsBean mostTalkedQuestions) {
        this.mostTalkedQuestions = mostTalkedQuestions;
    }

    public MostTalkedViewBean getMostTalkedView() {
        return mostTalkedView;
    }

    public void setMostTalkedView(MostTalkedViewBean mostTalkedView) {
        this.mostTalkedView = mostTalkedView;
    }

    public TalkedMostChatPageBean getTalkedMostChatPage() {
        return talkedMostChatPage;
    }

    public void setTalkedMostChatPage(TalkedMostChatPageBean talkedMostChatPage) {
        this.talkedMostChatPage = talkedMostChatPage;
    }

    public static class MostTalkedQuestionsBean  implements Serializable{

        private String content;
        private String title;
        /**
         * The field is named afterVipPop, but its accessors are getVipPopDtoBean and
         * setVipPopDtoBean. Tools that map by field name see afterVipPop, while tools that go
         * through bean accessors see a property called vipPopDtoBean. Its type is the whole
         * VipPopDtoBean, not VipPopDtoBean.AfterVipPopBean.
         */
        private VipPopDtoBean afterVipPop;
        /**
         * Stored by reference; order and duplicates are kept exactly as the caller's list has
         * them.
         */
        private List<String> questions;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public VipPopDtoBean getVipPopDtoBean() {
            return afterVipPop;
        }

        public void setVipPopDtoBean(VipPopDtoBean afterVipPop) {
            this.afterVipPop = afterVipPop;
        }

        public List<String> getQuestions() {
            return questions;
        }

        public void setQuestions(List<String> questions) {
            this.questions = questions;
        }
    }

    /**
     * Holds a button label with its target URL, a content string, and left and right avatar
     * strings. All are text, and all are null until set.
     */
    public static class MostTalkedViewBean implements Serializable{

        private String btnName;
        private String btnUrl;
        private String content;
        private String leftAvatarGif;
        private String rightAvatarGif;

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getBtnUrl() {
            return btnUrl;
        }

        public void setBtnUrl(String btnUrl) {
            this.btnUrl = btnUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLeftAvatarGif() {
            return leftAvatarGif;
        }

        public void setLeftAvatarGif(String leftAvatarGif) {
            this.leftAvatarGif = leftAvatarGif;
        }

        public String getRightAvatarGif() {
            return rightAvatarGif;
        }

        public void setRightAvatarGif(String rightAvatarGif) {
            this.rightAvatarGif = rightAvatarGif;
        }
    }

    /**
     * Holds a single content string that stays null until setContent is called.
     */
    public static class TalkedMostChatPageBean  implements Serializable{

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
