package com.galbelix.catcheye.model;

import java.io.Serializable;

public class BuyBoomBean implements Serializable {
    private String title;
    private String content;
    private String buttonName;
    private String buttonSubName;
    private String productId;
    private String salePrice;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonSubName() {
        return buttonSubName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
