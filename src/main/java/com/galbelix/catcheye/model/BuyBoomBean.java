/*
 * Serializable data with getters only; each pack has an id, a text price, a count of uses and a
 * flag.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

/**
 * The message-bomb offer (getBuyBoomInfo): title and text, the buy button's name and the bomb
 * packs, one of them marked as chosen.
 */
public class BuyBoomBean implements Serializable {
    private String title;
    private String content;
    private String buyButtonName;
    private List<ProductsBean> products;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBuyButtonName() {
        return buyButtonName;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * Packs come in list order; nothing here makes the checked flag unique, so more than one or
     * none may be marked.
     */
    public static class ProductsBean implements Serializable {
        private String productId;
        private String salePrice;
        /**
         * Number of uses in the pack, 0 if absent.
         */
        private int times;
        private boolean checked;

        public String getProductId() {
            return productId;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public int getTimes() {
            return times;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
