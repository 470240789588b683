/*
 * Serializable carrier for a list of GiftVoBean entries; the getter returns the stored list
 * itself, not a copy.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class RestrainPopBean implements Serializable {

    private List<GiftVoBean> gifts;

    public List<GiftVoBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftVoBean> gifts) {
        this.gifts = gifts;
    }
}
