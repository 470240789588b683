/*
 * Holds a coin balance as text, an agreement link and a list of CoinBCBean products; the list is
 * returned as stored and may be null.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class ProductCoinBean implements Serializable {
    private String agreementUrl;
    private String leftCoins;
    private List<CoinBCBean> productCoins;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getLeftCoins() {
        return leftCoins;
    }

    public List<CoinBCBean> getProductCoins() {
        return productCoins;
    }
}
