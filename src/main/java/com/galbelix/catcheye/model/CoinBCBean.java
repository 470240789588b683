/*
 * One coin option: an id, a coin amount and a real amount, both amounts held as text.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class CoinBCBean implements Serializable {
    private String id;
    private String coinAmount;
    private String realAmount;

    public String getId() {
        return id;
    }

    public String getCoinAmount() {
        return coinAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }
}
