/*
 * Holds the content of an activation popup as plain serializable data, with nested beans for an
 * input step, a follow-up step and a home-screen step. Every field is private and only
 * ActivityObjsBean.select has a setter, so the rest can only be filled reflectively (e.g. by Java
 * deserialization or a reflection-based JSON mapper) and otherwise keep Java defaults: null for
 * objects, false for booleans. Getters return the stored references directly, so a caller holding
 * a returned list or nested bean shares it with this object.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class ActivatePopBean implements Serializable {
    /**
     * Each nested type implements Serializable on its own because Java serialization walks every
     * non-transient field; a non-serializable object here would make writing the parent throw
     * NotSerializableException.
     */
    private AfterActivityInputPopBean afterActivityInputPop;
    private AfterPopBean afterPop;
    /**
     * Stays false unless a value is supplied, so an unfilled bean reads as "not closed".
     */
    private boolean close;
    private AfterActivityHomePopBean afterActivityHomePop;
    private String backgroundImgUrl;
    private String productId;
    /**
     * The price is kept as text exactly as supplied, so any arithmetic on it needs parsing first,
     * and parsing null or non-numeric text throws.
     */
    private String salePrice;

    public AfterActivityInputPopBean getAfterActivityInputPop() {
        return afterActivityInputPop;
    }

    public AfterPopBean getAfterPop() {
        return afterPop;
    }

    public boolean isClose() {
        return close;
    }

    public AfterActivityHomePopBean getAfterActivityHomePop() {
        return afterActivityHomePop;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public static class AfterActivityInputPopBean implements Serializable {
        /**
         * Null when absent rather than an empty list, so callers must check before iterating.
         */
        private List<AfterActivityInputPopBean.ActivityObjsBean> activityObjs;
        private List<String> otherAvatar;
        private String errorToast;
        /**
         * A limit held as a String, not an int; it must be parsed before it can be compared with a
         * count of selected items.
         */
        private String selMaxNum;
        private String activitySkin;
        private String btnName;
        private String content;
        private String sendLocationText;
        private String title;
        private boolean showSendLocation;

        public List<AfterActivityInputPopBean.ActivityObjsBean> getActivityObjs() {
            return activityObjs;
        }

        public List<String> getOtherAvatar() {
            return otherAvatar;
        }

        public String getErrorToast() {
            return errorToast;
        }

        public String getSelMaxNum() {
            return selMaxNum;
        }

        public String getActivitySkin() {
            return activitySkin;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getContent() {
            return content;
        }

        public String getSendLocationText() {
            return sendLocationText;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowSendLocation() {
            return showSendLocation;
        }

        /**
         * One selectable option in the input step; select is the only field here with a setter, so
         * it is the only part of an option that can change after loading.
         */
        public static class ActivityObjsBean implements Serializable {
            private String id;
            private boolean select;
            private boolean showInput;
            private String title;
            private String icon;
            private String inputInletText;

            public String getId() {
                return id;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this option's flag; nothing here clears the other options, so keeping
             * one or many selected is up to the caller.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isShowInput() {
                return showInput;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getInputInletText() {
                return inputInletText;
            }
        }
    }

    /**
     * Same shape as the other steps (skin, button name, content) plus a URL for the button.
     */
    public static class AfterPopBean implements Serializable {
        private String btnUrl;
        private String activitySkin;
        private String btnName;
        private String content;

        public String getBtnUrl() {
            return btnUrl;
        }

        public String getActivitySkin() {
            return activitySkin;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getContent() {
            return content;
        }
    }
}
