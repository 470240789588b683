/*
 * Serializable set of product values: product id, amount and price texts, validity count and unit,
 * button texts, a source string, a list of banner entries and an AfterVipPopBean. Every price and
 * count is kept as a string exactly as set, so any formatting or arithmetic is left to callers.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SellWithMonthBean implements Serializable {
    private String amount;
    private String buttonDesc;
    private String buttonName;
    /**
     * from is a free string; no fixed set of values is defined here.
     */
    private String from;
    private List<OneVipBanner> oneVipBanners;
    /**
     * The accessors for this field are getAfterVipPopBean and setAfterVipPopBean, so reflection on
     * the field sees the name afterOneVipPop while getter-based property lookup sees
     * afterVipPopBean.
     */
    private VipPopDtoBean.AfterVipPopBean afterOneVipPop;
    private String priceDesc;
    private String productId;
    private String totalPrice;
    /**
     * validNums and validUnit are separate strings, and nothing here checks that both are set
     * together.
     */
    private String validNums;
    private String validUnit;

    public VipPopDtoBean.AfterVipPopBean getAfterVipPopBean(){
        return afterOneVipPop;
    }

    public String getAmount() {
        return amount;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getFrom() {
        return from;
    }

    public List<OneVipBanner> getOneVipBanners() {
        return oneVipBanners;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getValidNums() {
        return validNums;
    }

    public String getValidUnit() {
        return validUnit;
    }

    public void setAfterVipPopBean(VipPopDtoBean.AfterVipPopBean afterVipPopBean){
        afterOneVipPop = afterVipPopBean;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOneVipBanners(List<OneVipBanner> oneVipBanners) {
        this.oneVipBanners = oneVipBanners;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setValidNums(String validNums) {
        this.validNums = validNums;
    }

    public void setValidUnit(String validUnit) {
        this.validUnit = validUnit;
    }

    /**
     * One banner entry with image URL, title and text; it is Serializable so that a filled list
     * can be serialized together with its parent.
     */
    public static class OneVipBanner implements Serializable {

        private String imgUrl;
        private String text;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
