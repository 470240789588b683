/*
 * Serializable pair of a product id and its sale price, both kept as the strings given, with no
 * parsing or checking.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class RoamProductBean implements Serializable {

    private String id;
    private String salePrice;

    public String getId() {
        return id;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
