/*
 * Holds a title, a text, a button label and a list of CouponsBean entries as plain mutable
 * properties, returning each exactly as set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VisitiedRetainBean implements Serializable {

    private String title;
    private String text;
    private String btnName;
    /**
     * The list is kept by reference; serialization needs both the list implementation and every
     * CouponsBean in it to be serializable.
     */
    private List<CouponsBean> coupons;


    
    public String getBtnName() {
        return btnName;
    }

    
    public List<CouponsBean> getCoupons() {
        return coupons;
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

    
    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    
    public void setText(String text) {
        this.text = text;
    }

    
    public void setTitle(String title) {
        this.title = title;
    }
}
