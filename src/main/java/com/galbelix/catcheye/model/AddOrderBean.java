/*
 * Read-only result of creating an order: a payment order id, an extra text field and the product
 * id the order was made for.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class AddOrderBean implements Serializable {
    private String payOrderId;
    private String extend;
    private String originalProductId;

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getExtend() {
        return extend;
    }

    public String getOriginalProductId() {
        return originalProductId;
    }
}
