/*
 * Holds a popup title, subtitle, button label and a list of CouponsBean entries, each stored and
 * returned as given by plain accessors.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SuccessPop4Bean implements Serializable {
    /**
     * btnName :
     * coupons : [{"list":["a1","a2","a3"],"name":""},{"imageUrl1":"","name":"","types":[1,2]}]
     * subTitle :
     * title :
     */

    private String btnName;
    private String subTitle;
    private String title;
    /**
     * The sample in the class comment shows coupon entries with different key sets, so any one
     * CouponsBean may have only some of its fields filled. The list is null until set.
     */
    private List<CouponsBean> coupons;

    public String getBtnName() {
        return btnName;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
