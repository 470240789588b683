package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    private List<CouponBean.CouponsBean> coupons;
    private String text;

    public List<CouponBean.CouponsBean> getCoupons() {
        return coupons;
    }

    public String getText() {
        return text;
    }

    public static class CouponsBean implements Serializable {
        private int type;
        private VisitPopBean couponId;

        public int getType() {
            return type;
        }

        public VisitPopBean getCouponId() {
            return couponId;
        }
    }
}
