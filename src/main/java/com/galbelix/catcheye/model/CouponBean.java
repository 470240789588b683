/*
 * Holds a list of coupons plus a text string; the list itself is read-only but each coupon's text
 * fields can be changed.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    /**
     * Uses the nested CouponsBean, not the top-level CouponsBean class of the same package.
     */
    private List<CouponBean.CouponsBean> coupons;
    private String text;

    public List<CouponBean.CouponsBean> getCoupons() {
        return coupons;
    }

    public String getText() {
        return text;
    }

    /**
     * Type and id are read-only; title, description, validity and button label have setters so
     * display text can change after loading.
     */
    public static class CouponsBean implements Serializable {
        /**
         * Numeric kind, 0 when absent.
         */
        private int type;
        private String couponId;
        private String title;
        private String desc;
        private String validTime;
        private String btnName;

        public int getType() {
            return type;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters replace the stored text only and do not validate it.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }
    }
}
