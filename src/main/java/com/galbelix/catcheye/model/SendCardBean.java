/*
 * Carries the data for a card send between two account ids as plain fields, with an optional list
 * of contact entries and an optional pop-up text block. It has no logic: getters return the stored
 * values and setters replace them, so fields never set stay null, 0 or empty in the usual Java
 * way. All three classes are Serializable, so a populated instance can be passed whole through
 * Java serialization.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SendCardBean implements Serializable {

    /**
     * Both ints default to 0 when unset; no range is enforced here.
     */
    private int showStatus;
    private int photoNum;
    /**
     * A String here, unlike the int type fields in the other beans of this package, so it is
     * compared as text.
     */
    private String type;
    private String img;
    private String toAccountId;
    private String fromAccountId;
    private String from;
    /**
     * Null until set; each entry pairs a number string with a contactType string, and duplicates
     * are not filtered.
     */
    private List<ContactInfosBean> contactInfos;
    /**
     * Null unless supplied, so any code that shows the pop-up must null-check it first.
     */
    private PopTipsBean popTips;

    public PopTipsBean getPopTips() {
        return popTips;
    }

    public void setPopTips(PopTipsBean popTips) {
        this.popTips = popTips;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this bean.
     */
    public List<ContactInfosBean> getContactInfos() {
        return contactInfos;
    }

    public String getFrom() {
        return from;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getImg() {
        return img;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public String getType() {
        return type;
    }

    public void setContactInfos(List<ContactInfosBean> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested and Serializable so that it can sit inside a serialized SendCardBean list.
     */
    public static class ContactInfosBean implements Serializable{

        /**
         * Kept as a String, so leading zeros or symbols in the number are kept as given.
         */
        private String number;
        private String contactType;

        public String getContactType() {
            return contactType;
        }

        public String getNumber() {
            return number;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Four display strings with no defaults; any of them may be null when not supplied.
     */
    public static class PopTipsBean implements Serializable{

        private String title;
        private String content;
        private String btnName;
        private String subBtnName;

        public String getBtnName() {
            return btnName;
        }

        public String getContent() {
            return content;
        }

        public String getSubBtnName() {
            return subBtnName;
        }

        public String getTitle() {
            return title;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSubBtnName(String subBtnName) {
            this.subBtnName = subBtnName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
