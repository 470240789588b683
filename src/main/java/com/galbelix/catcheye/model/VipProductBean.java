/*
 * Holds one product entry as plain mutable properties: an id, a validity in days, sale and display
 * price text, the two strings normalUrl and checkUrl, button texts, a checked marker and a list of
 * VipExplainBean entries. Getters return exactly what the setters stored. Unlike VipPopDtoBean and
 * VisitPBean, it does not implement Serializable, so Java object serialization of an instance
 * throws NotSerializableException.
 */
package com.galbelix.catcheye.model;

import java.util.List;

public class VipProductBean {


    private String id;
    /**
     * Primitive int, so it reads 0 when never set, and an explicit zero cannot be told apart from
     * unset. Negative values are accepted as given.
     */
    private int validDays;
    /**
     * Prices are text here, so comparing or summing them needs parsing by the caller.
     */
    private String salePrice;
    private String normalUrl;
    private String checkUrl;
    private String currencyLabel;
    private String buttonName;
    private String showSinglePrice;
    private String discountDesc;
    private String buttonDesc;
    /**
     * A String here, not a boolean as in the ProductsBean classes. Any truth test must compare
     * text, and null stands for unset.
     */
    private String checked;
    /**
     * The caller's list is stored by reference and not copied. Later changes to that list show
     * through getExplains.
     */
    private List<VipExplainBean> explains;

    
    public String getButtonDesc() {
        return buttonDesc;
    }

    
    public String getButtonName() {
        return buttonName;
    }

    
    public String getCheckUrl() {
        return checkUrl;
    }

    
    public String getChecked() {
        return checked;
    }

    
    public String getCurrencyLabel() {
        return currencyLabel;
    }

    
    public String getDiscountDesc() {
        return discountDesc;
    }

    
    public List<VipExplainBean> getExplains() {
        return explains;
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

    
    public String getShowSinglePrice() {
        return showSinglePrice;
    }

    
    public int getValidDays() {
        return validDays;
    }

    
    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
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

    
    public void setCurrencyLabel(String currencyLabel) {
        this.currencyLabel = currencyLabel;
    }

    
    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    
    public void setExplains(List<VipExplainBean> explains) {
        this.explains = explains;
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

    
    public void setShowSinglePrice(String showSinglePrice) {
        this.showSinglePrice = showSinglePrice;
    }

    
    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
}
