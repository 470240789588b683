/*
 * Holds a list of GiftVoBean gifts and a flag; the flag defaults to false and the list may be
 * null.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class QuickGiftBean implements Serializable {
    private List<GiftVoBean> gifts;
    private boolean showBagLabel;

    public List<GiftVoBean> getGifts() {
        return gifts;
    }

    public boolean isShowBagLabel() {
        return showBagLabel;
    }
}
