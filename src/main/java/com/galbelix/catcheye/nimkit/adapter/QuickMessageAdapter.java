/*
 * Shows each ready-made message string in its own row.
 */
package com.galbelix.catcheye.nimkit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;

import java.util.List;

/**
 * Ready-made messages offered above the chat input; a tap sends one.
 */
public class QuickMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickMessageAdapter(List<String> data) {
        super(R.layout.nim_item_quick_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is displayed exactly as it sits in the list.
        helper.setText(R.id.tv_nim_item_quick_message, item);
    }
}
