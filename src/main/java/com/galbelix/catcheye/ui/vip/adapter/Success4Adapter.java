/*
 * Binds each offered coupon's title and description into the shared text-row layout.
 */
package com.galbelix.catcheye.ui.vip.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.CouponsBean;

import java.util.List;

/**
 * The coupons offered by the visit-retain popup: title and description of each.
 */
public class Success4Adapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public Success4Adapter(@Nullable List<CouponsBean> data) {
        super(R.layout.item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean item) {
        helper.setText(R.id.tv_item_text_row_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.tv_item_text_row_desc, item.getDesc() == null ? "" : item.getDesc());
        // The description line is hidden for a null or empty description and shown otherwise. Both
        // cases are set on every bind because rows are reused.
        helper.getView(R.id.tv_item_text_row_desc).setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
    }
}
