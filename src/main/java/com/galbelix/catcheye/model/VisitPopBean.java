/*
 * Holds text, skin and avatar strings, a close flag, one banner and a list of product entries as
 * mutable serializable properties. It resembles VipPopDtoBean but differs in structure: it has a
 * single BannerBean instead of a list, a primitive close flag instead of a Boolean, and no
 * follow-up bean. Each getter returns exactly what its setter stored.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VisitPopBean  implements Serializable {


    private String activityContent;
    private String activitySkin;
    private String avatarGif;
    /**
     * A single banner object, unlike the banner list in VipPopDtoBean. It is null until set.
     */
    private BannerBean banner;
    /**
     * Primitive boolean, so it reads false until set and cannot be null. That is why its getter is
     * isClose rather than getClose.
     */
    private boolean close;
    private String from;
    /**
     * Kept by reference. Serialization requires the runtime list and every ProductsBean in it to
     * be serializable.
     */
    private List<ProductsBean> products;

    
    public String getActivityContent() {
        return activityContent;
    }

    
    public String getActivitySkin() {
        return activitySkin;
    }

    
    public String getAvatarGif() {
        return avatarGif;
    }

    
    public BannerBean getBanner() {
        return banner;
    }

    
    public String getFrom() {
        return from;
    }

    
    public List<ProductsBean> getProducts() {
        return products;
    }

    
    public boolean isClose() {
        return close;
    }

    
    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    
    public void setActivitySkin(String activitySkin) {
        this.activitySkin = activitySkin;
    }

    
    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    
    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    
    public void setClose(boolean close) {
        this.close = close;
    }

    
    public void setFrom(String from) {
        this.from = from;
    }

    
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Holds only a name and a text. It has no type or skin field, unlike
     * VipPopDtoBean.BannersBean.
     */
    public static class BannerBean  implements Serializable {

        private String name;
        private String text;

        
        public String getName() {
            return name;
        }

        
        public String getText() {
            return text;
        }

        
        public void setName(String name) {
            this.name = name;
        }

        
        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Declares the same twelve fields as VipPopDtoBean.ProductsBean but is a separate class. Lists
     * of one cannot hold the other, so converting between them means copying each field.
     */
    public static class ProductsBean  implements Serializable {

        /**
         * All amount, price and validity values are strings. Parsing them for arithmetic is up to
         * the caller, and that parsing fails on null or non-numeric text.
         */
        private String amount;
        private String buttonDesc;
        private String buttonName;
        private String currencyLabel;
        private String discountDesc;
        private String productId;
        private String showTotalPrice;
        private String singlePrice;
        private String singlePriceUnit;
        private String validNums;
        private String validUnit;
        /**
         * Primitive boolean defaulting to false; the class does nothing to keep only one product
         * in the list checked.
         */
        private boolean checked;

        
        public String getAmount() {
            return amount;
        }

        
        public String getButtonDesc() {
            return buttonDesc;
        }

        
        public String getButtonName() {
            return buttonName;
        }

        
        public String getCurrencyLabel() {
            return currencyLabel;
        }

        
        public String getDiscountDesc() {
            return discountDesc;
        }

        
        public String getProductId() {
            return productId;
        }

        
        public String getShowTotalPrice() {
            return showTotalPrice;
        }

        
        public String getSinglePrice() {
            return singlePrice;
        }

        
        public String getSinglePriceUnit() {
            return singlePriceUnit;
        }

        
        public String getValidNums() {
            return validNums;
        }

        
        public String getValidUnit() {
            return validUnit;
        }

        
        public boolean isChecked() {
            return checked;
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

        
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        
        public void setCurrencyLabel(String currencyLabel) {
            this.currencyLabel = currencyLabel;
        }

        
        public void setDiscountDesc(String discountDesc) {
            this.discountDesc = discountDesc;
        }

        
        public void setProductId(String productId) {
            this.productId = productId;
        }

        
        public void setShowTotalPrice(String showTotalPrice) {
            this.showTotalPrice = showTotalPrice;
        }

        
        public void setSinglePrice(String singlePrice) {
            this.singlePrice = singlePrice;
        }

        
        public void setSinglePriceUnit(String singlePriceUnit) {
            this.singlePriceUnit = singlePriceUnit;
        }

        
        public void setValidNums(String validNums) {
            this.validNums = validNums;
        }

        
        public void setValidUnit(String validUnit) {
            this.validUnit = validUnit;
        }
    }
}
