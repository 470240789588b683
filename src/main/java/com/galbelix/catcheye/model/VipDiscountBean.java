/*
 * Read-only discount offer: sale and original prices each as a value string and a display string,
 * a product id, banner strings, a whole-second countdown, and the AfterVipPopBean popup content.
 * Every member is a getter, so the data cannot be changed through it.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VipDiscountBean implements Serializable {
    private AfterVipPopBean afterVipPop;
    private int leftSeconds;
    private String salePrice;
    private List<String> banners;
    private String originalPrice;
    private String originalPriceText;
    private String productId;
    private String salePriceText;

    public AfterVipPopBean getAfterVipPop() {
        return afterVipPop;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public List<String> getBanners() {
        return banners;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceText() {
        return originalPriceText;
    }

    public String getProductId() {
        return productId;
    }

    public String getSalePriceText() {
        return salePriceText;
    }

    /**
     * Popup content: title, button label and authority strings; the list reads null, not empty,
     * until filled.
     */
    public static class AfterVipPopBean implements Serializable {
        private List<String> authorities;
        private String btnName;
        private String title;

        public List<String> getAuthorities() {
            return authorities;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getTitle() {
            return title;
        }
    }
}
