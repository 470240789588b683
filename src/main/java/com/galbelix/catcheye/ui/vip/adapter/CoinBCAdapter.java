/*
 * Binds each coin pack's coin amount and real price, and frames the pack at checkedPosition, which
 * the popup sets.
 */
package com.galbelix.catcheye.ui.vip.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.CoinBCBean;

import java.util.List;

/**
 * The coin packs of BuyCoinByBCPopup: coins and price of each; the checked pack (-1 for none) is
 * framed.
 */
public class CoinBCAdapter extends BaseQuickAdapter<CoinBCBean, BaseViewHolder> {

    /**
     * -1 matches no data index, so no pack is framed until one is checked; setting -1 again clears
     * the frame.
     */
    private int checkedPosition = -1;

    public CoinBCAdapter(@Nullable List<CoinBCBean> data) {
        super(R.layout.item_coin_bc, data);
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        // Rebinding all rows removes the previous pack's frame.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBCBean item) {
        // Header rows are subtracted so that the comparison is made against the data index.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_item_coin_bc_amount, item.getCoinAmount() == null ? "" : item.getCoinAmount());
        helper.setText(R.id.tv_item_coin_bc_price, item.getRealAmount() == null ? "" : item.getRealAmount());
        boolean checked = position == checkedPosition;
        helper.itemView.setSelected(checked);
        helper.itemView.setBackgroundResource(checked ? R.drawable.vip_items_select_true_bg : R.drawable.vip_items_select_flase_bg);
    }
}
