package com.galbelix.catcheye.model;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    private VisitPopBean couponId;

    public VisitPopBean getCouponId() {
        return couponId;
    }
}
