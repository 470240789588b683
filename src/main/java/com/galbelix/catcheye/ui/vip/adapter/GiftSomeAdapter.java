package com.galbelix.catcheye.ui.vip.adapter;

import androidx.annotation.Nullable;

import com.galbelix.catcheye.model.GiftVoBean;

import java.util.List;

/**
 * The horizontal gift row of the "send some gifts" popup: the same cells as the gift grid.
 */
public class GiftSomeAdapter extends GiftAdapter {

    public GiftSomeAdapter(@Nullable List<GiftVoBean> data) {
        super(data);
    }

    /** The index of the chosen gift, or -1 when none is chosen. */
    public int getCheckedPosition() {
        return getCheckedIndex();
    }
}
