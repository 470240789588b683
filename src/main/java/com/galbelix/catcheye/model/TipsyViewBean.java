/*
 * Holds one tipsy entry: question, spot, contact and time strings, a nested popup bean, and a list
 * of option groups that each hold OptionListBean choices. Alongside these fields it carries view
 * state: swipedRemove, customQuestion and indexPos, which starts at 1 rather than 0. The option
 * classes give their fields starting values, so their strings read empty rather than null until a
 * setter stores null. All accessors store and return values as given, with no validation.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class TipsyViewBean implements Serializable {

    private TipsyPopDtoBean tipsyPopDto;
    private String tipsyQuestion;
    private String tipsySpot;
    private String contact;
    private String tipsyTime;
    /**
     * contactType sits beside contact as a separate string. OptionListBean has its own
     * contactType, and nothing here keeps the two in step.
     */
    private String contactType;
    /**
     * tipsyOptionList is null until set. getTipsyOptionList returns the stored list itself, so
     * changes made through it change this bean.
     */
    private List<TipsyOptionListBean> tipsyOptionList;
    private boolean swipedRemove;//该条tipsy remove是否是右划动作
    /**
     * customQuestion and swipedRemove are primitive booleans and read false on a new instance
     * until set.
     */
    private boolean customQuestion;
    private int indexPos = 1;//记录展示的第几个tipsy,一页一个，第一个从1起始

    public String getContact() {
        return contact;
    }

    public String getContactType() {
        return contactType;
    }

    public int getIndexPos() {
        return indexPos;
    }

    public List<TipsyOptionListBean> getTipsyOptionList() {
        return tipsyOptionList;
    }

    public TipsyPopDtoBean getTipsyPopDto() {
        return tipsyPopDto;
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

    public boolean isCustomQuestion() {
        return customQuestion;
    }

    public boolean isSwipedRemove() {
        return swipedRemove;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setCustomQuestion(boolean customQuestion) {
        this.customQuestion = customQuestion;
    }

    /**
     * Stores any int with no range check, replacing the starting value of 1, so 0 or a negative
     * value passes through unchanged.
     */
    public void setIndexPos(int indexPos) {
        this.indexPos = indexPos;
    }

    public void setSwipedRemove(boolean swipedRemove) {
        this.swipedRemove = swipedRemove;
    }

    public void setTipsyOptionList(List<TipsyOptionListBean> tipsyOptionList) {
        this.tipsyOptionList = tipsyOptionList;
    }

    public void setTipsyPopDto(TipsyPopDtoBean tipsyPopDto) {
        this.tipsyPopDto = tipsyPopDto;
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
     * One option group: a title, a subtitle, an img code, a type code and the list of
     * OptionListBean choices under it. img and type start at 0, and the list is null until set.
     */
    public static class TipsyOptionListBean implements Serializable {
        /**
         * img : 0
         * optionList : [{"checked":true,"contactType":"","option":"","question":""}]
         * subTitle :
         * title :
         * type : 0
         */

        private int img = 0;
        private String subTitle;
        private String title;
        private int type = 0;
        private List<OptionListBean> optionList;
        /**
         * tipsyLocation starts as an empty string, so getTipsyLocation returns "" rather than null
         * on a new object unless null is stored through the setter.
         */
        private String tipsyLocation = "";//tipsy 所有配置抽出一个字段存储(无单独配置，无服务器返回)

        public int getImg() {
            return img;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTipsyLocation() {
            return tipsyLocation;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public void setOptionList(List<OptionListBean> optionList) {
            this.optionList = optionList;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTipsyLocation(String tipsyLocation) {
            this.tipsyLocation = tipsyLocation;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * A single choice with its question, option text and contact type. All three strings start
         * empty and checked starts false, so a new instance never returns null from its getters
         * unless a setter stored null.
         */
        public static class OptionListBean implements Serializable {
            /**
             * checked : true
             * contactType :
             * option :
             * question :
             */

            private boolean checked = false;
            private String contactType = "";
            private String option = "";
            private String question = "";

            public String getContactType() {
                return contactType;
            }

            public String getOption() {
                return option;
            }

            public String getQuestion() {
                return question;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Sets the flag on this one choice only. Nothing here clears checked on the other
             * entries of the same list, so any number of entries may be checked at once.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setContactType(String contactType) {
                this.contactType = contactType;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }
    }

    /**
     * Four text fields for the tipsy popup, each null until set and returned as stored.
     */
    public static class TipsyPopDtoBean implements Serializable {
        /**
         * btnName :
         * subTitle :
         * text :
         * title :
         */

        private String btnName;
        private String subTitle;
        private String text;
        private String title;

        public String getBtnName() {
            return btnName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
