/*
 * Wraps a list of GiftVoBean items, returned without copying.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class BagPopBean implements Serializable {
    private List<GiftVoBean> gifts;

    public List<GiftVoBean> getGifts() {
        return gifts;
    }
}
