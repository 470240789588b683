/*
 * Coupon entry whose couponId field holds a VisitPopBean object rather than text; title and
 * description have setters.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    /**
     * Typed VisitPopBean, so code expecting a String id cannot read it directly.
     */
    private VisitPopBean couponId;
    private String title;
    private String desc;

    public VisitPopBean getCouponId() {
        return couponId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
