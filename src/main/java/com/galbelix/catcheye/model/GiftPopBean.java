package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiftPopBean implements Serializable {
    private String chargeBtnName;
    private String gifts;
    private String leftCoins;

    public String getChargeBtnName() {
        return chargeBtnName;
    }

    public String getGifts() {
        return gifts;
    }

    public String getLeftCoins() {
        return leftCoins;
    }
}
