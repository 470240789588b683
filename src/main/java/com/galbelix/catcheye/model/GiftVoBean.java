/*
 * One gift entry in gift lists, which GiftFreeSendBean extends with offer texts. The only field
 * that can change after creation is checked, and a caller changes it through setChecked.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiftVoBean implements Serializable {
    private String id;
    private String coinAmount;
    /**
     * checked is a string, not a boolean, so callers compare its text rather than testing it as a
     * flag.
     */
    private String checked;
    private boolean checkBag;
    private boolean moreButtonBean;
    private String giftType;
    private String name;
    private String normalUrl;

    public String getId() {
        return id;
    }

    public String getCoinAmount() {
        return coinAmount;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public boolean isCheckBag() {
        return checkBag;
    }

    public boolean isMoreButtonBean() {
        return moreButtonBean;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getName() {
        return name;
    }

    public String getNormalUrl() {
        return normalUrl;
    }
}
