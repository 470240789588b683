/*
 * A Serializable holder for a list of products and several text and link fields. All of them are
 * read through getters, and a product's name is the only value with a setter.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class AccostChatBean implements Serializable {
    /**
     * Null when never set; nothing here gives it a default list.
     */
    private List<ProductsBean> products;
    private String vipBtnName;
    private String vipBtnSubName;
    private String bannerText;
    private String bannerTitle;
    private String bannerUrl;
    private String btnName;
    private String otherAvatarGif;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getVipBtnName() {
        return vipBtnName;
    }

    public String getVipBtnSubName() {
        return vipBtnSubName;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getOtherAvatarGif() {
        return otherAvatarGif;
    }

    /**
     * One product: an id, its sale price as text, a checked flag and a name. The name is the only
     * field that can be changed after the object exists.
     */
    public static class ProductsBean implements Serializable {
        private String productId;
        private String salePrice;
        /**
         * A primitive, so it reads false when never set.
         */
        private boolean checked;
        private String name;

        public String getProductId() {
            return productId;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
