/*
 * Holds six String properties of one entry: id, two URL strings, a button text, a sale price and a
 * checked marker. These are a subset of VipProductBean's fields with the same names and types, but
 * the two classes are unrelated, so values move between them only by copying.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class VisitPBean implements Serializable {

    private String id;
    private String normalUrl;
    private String checkUrl;
    private String buttonName;
    private String salePrice;
    /**
     * Text, not boolean. Null means unset, and any truth test must compare strings.
     */
    private String checked;

    
    public String getButtonName() {
        return buttonName;
    }

    
    public String getCheckUrl() {
        return checkUrl;
    }

    
    public String getChecked() {
        return checked;
    }

    
    public String getId() {
        return id;
    }

    
    public String getNormalUrl() {
        return normalUrl;
    }

    
    public String getSalePrice() {
        return salePrice;
    }

    
    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    
    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    
    public void setChecked(String checked) {
        this.checked = checked;
    }

    
    public void setId(String id) {
        this.id = id;
    }

    
    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    
    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
