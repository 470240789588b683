package com.galbelix.catcheye.ui.mine.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.CouponBean;

import java.util.List;

/**
 * The user's coupons: title, description and validity of each, and a use button
 * (tv_item_coupon_btn) reported as a child click.
 */
public class CoupinAdapter extends BaseQuickAdapter<CouponBean.CouponsBean, BaseViewHolder> {

    public CoupinAdapter(@Nullable List<CouponBean.CouponsBean> data) {
        super(R.layout.item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.CouponsBean item) {
        helper.setText(R.id.tv_item_text_row_title, item.getTitle() == null ? "" : item.getTitle());
        String desc = item.getDesc() == null ? "" : item.getDesc();
        if (!TextUtils.isEmpty(item.getValidTime())) {
            desc = TextUtils.isEmpty(desc) ? item.getValidTime() : desc + "\n" + item.getValidTime();
        }
        helper.setText(R.id.tv_item_text_row_desc, desc);
        helper.setGone(R.id.tv_item_text_row_desc, !TextUtils.isEmpty(desc));
        // An empty name shows the layout's own "Use" again, not a recycled row's label.
        helper.setText(R.id.tv_item_coupon_btn, TextUtils.isEmpty(item.getBtnName()) ? "Use" : item.getBtnName());
        helper.setGone(R.id.tv_item_coupon_btn, true);
        helper.addOnClickListener(R.id.tv_item_coupon_btn);
    }
}
