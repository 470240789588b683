/*
 * Describes a purchase offer with a buy button, a second button with its own label, sub-label and
 * target URL, a title, content and a list of product packs. Every field is read-only through
 * getters, so contents come from reflective filling or deserialization.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class BuySuperRecBean implements Serializable {
    private String buyButtonName;
    private String secondButtonName;
    private String secondButtonSubName;
    private String content;
    private List<ProductsBean> products;
    private String secondButtonGotoUrl;
    private String title;

    public String getBuyButtonName() {
        return buyButtonName;
    }

    public String getSecondButtonName() {
        return secondButtonName;
    }

    public String getSecondButtonSubName() {
        return secondButtonSubName;
    }

    public String getContent() {
        return content;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getSecondButtonGotoUrl() {
        return secondButtonGotoUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same shape as BuyBoomBean.ProductsBean plus a discount description; it is a separate type,
     * so the two are not interchangeable.
     */
    public static class ProductsBean implements Serializable {
        private String salePrice;
        private int times;
        private String discountDesc;
        private String productId;
        /**
         * No rule here keeps exactly one pack checked; the list may hold several or none.
         */
        private boolean checked;

        public String getSalePrice() {
            return salePrice;
        }

        public int getTimes() {
            return times;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public String getProductId() {
            return productId;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
