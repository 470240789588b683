package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile as getUserInfo answers it. Screens pass it between them as a
 * Serializable extra (MyLabActivity) and read the personal labels from it.
 */
public class UserInfoBean implements Serializable {
    private List<String> personalLabel;

    public List<String> getPersonalLabel() {
        return personalLabel;
    }

    public void setPersonalLabel(List<String> personalLabel) {
        this.personalLabel = personalLabel;
    }

    /** The coupon page part of the profile; CouponFragment holds one. */
    public static class MyCouponPageBean implements Serializable {
    }
}
