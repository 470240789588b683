/*
 * Lists the gifts offered in a gift popup as GiftVoBean entries. It also holds the charge button
 * label and the remaining coins, which are stored as a string.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class GiftPopBean implements Serializable {
    private String chargeBtnName;
    private List<GiftVoBean> gifts;
    private String leftCoins;

    public String getChargeBtnName() {
        return chargeBtnName;
    }

    public List<GiftVoBean> getGifts() {
        return gifts;
    }

    public String getLeftCoins() {
        return leftCoins;
    }
}
