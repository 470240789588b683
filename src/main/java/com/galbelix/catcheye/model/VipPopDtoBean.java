/*
 * Groups the fields of one payload into a mutable object graph: text, skin and avatar strings, a
 * close flag, a list of banner entries, a list of product entries and one nested AfterVipPopBean.
 * Nothing here computes or validates. Each setter stores the reference it is given and each getter
 * returns it, so lists passed in stay shared with the caller. No class here declares
 * serialVersionUID, so Java derives one from each class's members; adding, removing or retyping a
 * field changes it, and previously serialized instances then fail to read back.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

/**
 * The three nested classes are static, so each can be created, filled and serialized without an
 * enclosing VipPopDtoBean instance.
 */
public class VipPopDtoBean implements Serializable {


    private String activityContent;
    private String activitySkin;
    /**
     * Null until setAfterVipPop is called, because the constructor creates no default instance;
     * callers must null-check before reading its title or buttons.
     */
    private AfterVipPopBean afterVipPop;
    private String avatarGif;
    /**
     * List is not itself a Serializable type, so serializing this object succeeds only if the
     * runtime list implementation and every BannersBean in it are serializable. A null list and an
     * empty list are both possible and are not the same.
     */
    private List<BannersBean> banners;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set. Unboxing it in
     * an if or assigning it to a boolean throws NullPointerException when it is null. VisitPopBean
     * keeps the same flag as a primitive that defaults to false.
     */
    private Boolean close;
    private String from;
    /**
     * Kept by reference like banners. Adding to the caller's list after setProducts also changes
     * what getProducts returns.
     */
    private List<ProductsBean> products;
    private String sex;

    public String getActivityContent() {
        return activityContent;
    }

    
    public String getActivitySkin() {
        return activitySkin;
    }

    
    public AfterVipPopBean getAfterVipPop() {
        return afterVipPop;
    }

    
    public String getAvatarGif() {
        return avatarGif;
    }

    
    public List<BannersBean> getBanners() {
        return banners;
    }

    
    public Boolean getClose() {
        return close;
    }

    
    public String getFrom() {
        return from;
    }

    
    public List<ProductsBean> getProducts() {
        return products;
    }

    
    public String getSex() {
        return sex;
    }

    
    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    
    public void setActivitySkin(String activitySkin) {
        this.activitySkin = activitySkin;
    }

    
    public void setAfterVipPop(AfterVipPopBean afterVipPop) {
        this.afterVipPop = afterVipPop;
    }

    
    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    
    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    
    public void setClose(Boolean close) {
        this.close = close;
    }

    
    public void setFrom(String from) {
        this.from = from;
    }

    
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Declares the same twelve fields as VisitPopBean.ProductsBean but is a separate type. An
     * instance of one cannot go into a list of the other, so moving data between them means
     * copying field by field.
     */
    public static class ProductsBean  implements Serializable {

        /**
         * Amount, prices and validity count are all kept as text. Any arithmetic has to parse them
         * first, and a null or non-numeric value would fail at that point, not when it is set
         * here.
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
         * Primitive boolean, so it reads false until setChecked is called and can never be absent.
         * VipProductBean and VisitPBean keep checked as a String instead.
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

    /**
     * Each banner entry carries its own activitySkin next to the outer bean's activitySkin. No
     * code here links the two or falls back from one to the other.
     */
    public static class BannersBean  implements Serializable {


        private String activitySkin;
        private String name;
        private String text;
        private String type;

        public String getActivitySkin() {
            return activitySkin;
        }

        public void setActivitySkin(String activitySkin) {
            this.activitySkin = activitySkin;
        }

        
        public String getName() {
            return name;
        }

        
        public String getText() {
            return text;
        }

        
        public String getType() {
            return type;
        }

        
        public void setName(String name) {
            this.name = name;
        }

        
        public void setText(String text) {
            this.text = text;
        }

        
        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds two titles, two button texts each named beside a target string (btnName with gotoUrl,
     * subBtnName with subGotoUrl), a skin string and a list of authority strings. Only the names
     * relate these fields; nothing requires both halves of a pair to be set.
     */
    public static class AfterVipPopBean  implements Serializable {

        private String activitySkin;
        private String btnName;
        private String gotoUrl;
        private String subBtnName;
        private String subGotoUrl;
        private String subTitle;
        private String title;
        /**
         * Stored exactly as passed, whether null, empty or containing duplicates. Nothing
         * deduplicates or orders the entries.
         */
        private List<String> authorities;

        
        public String getActivitySkin() {
            return activitySkin;
        }

        
        public List<String> getAuthorities() {
            return authorities;
        }

        
        public String getBtnName() {
            return btnName;
        }

        
        public String getGotoUrl() {
            return gotoUrl;
        }

        
        public String getSubBtnName() {
            return subBtnName;
        }

        
        public String getSubGotoUrl() {
            return subGotoUrl;
        }

        
        public String getSubTitle() {
            return subTitle;
        }

        
        public String getTitle() {
            return title;
        }

        
        public void setActivitySkin(String activitySkin) {
            this.activitySkin = activitySkin;
        }

        
        public void setAuthorities(List<String> authorities) {
            this.authorities = authorities;
        }

        
        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        
        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        
        public void setSubBtnName(String subBtnName) {
            this.subBtnName = subBtnName;
        }

        
        public void setSubGotoUrl(String subGotoUrl) {
            this.subGotoUrl = subGotoUrl;
        }

        
        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
