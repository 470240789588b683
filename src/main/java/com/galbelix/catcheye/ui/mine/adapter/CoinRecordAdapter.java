/*
 * Binds each coin log into the shared text-row layout: its title, creation time and coin amount.
 * Any null field is shown as empty text, so a reused row does not keep an earlier record's values.
 */
package com.galbelix.catcheye.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.CoinInfoBean;

import java.util.List;

/**
 * The coin records of the wallet's gold page: what each record was, when, and the coins it moved.
 */
public class CoinRecordAdapter extends BaseQuickAdapter<CoinInfoBean.CoinLogsBean, BaseViewHolder> {

    public CoinRecordAdapter(@Nullable List<CoinInfoBean.CoinLogsBean> data) {
        super(R.layout.item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinInfoBean.CoinLogsBean item) {
        helper.setText(R.id.tv_item_text_row_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.tv_item_text_row_desc, item.getCreateTime() == null ? "" : item.getCreateTime());
        // The time line is shown only for a non-empty creation time; a null or empty time hides
        // it.
        helper.setGone(R.id.tv_item_text_row_desc, item.getCreateTime() != null && !item.getCreateTime().isEmpty());
        helper.setText(R.id.tv_item_text_row_value, item.getCoinAmount() == null ? "" : item.getCoinAmount());
    }
}
