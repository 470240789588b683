/*
 * Binds each chat-times product's name and sale price. It frames one row, chosen by a data index
 * that the popup sets and reads back.
 */
package com.galbelix.catcheye.ui.vip.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.AccostChatBean;

import java.util.List;

/**
 * The chat-times products of BuyChatTimesPopup: name and price of each; the product at the
 * selected position (the first by default) is framed.
 */
public class ChatTimesAdapter extends BaseQuickAdapter<AccostChatBean.ProductsBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first product is framed until setSelectedPosition is called; a value
     * outside the data frames no row.
     */
    private int selectedPosition;

    public ChatTimesAdapter(@Nullable List<AccostChatBean.ProductsBean> data) {
        super(R.layout.item_chat_times, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row is rebound, so the old frame is removed as well as the new one drawn.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostChatBean.ProductsBean item) {
        // Subtracting the header count turns the layout position into a data index: with one
        // header, layout position 3 is product 2, which is framed when selectedPosition is 2.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_item_chat_times_name, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.tv_item_chat_times_price, item.getSalePrice() == null ? "" : item.getSalePrice());
        boolean selected = position == selectedPosition;
        helper.itemView.setSelected(selected);
        helper.itemView.setBackgroundResource(selected ? R.drawable.vip_items_select_true_bg : R.drawable.vip_items_select_flase_bg);
    }
}
