/*
 * Binds each visit product to the same option row layout as the VIP list, with the same selected
 * and unselected looks and the same three skin variants for the selected row. Unlike the VIP list,
 * it records the discount and total-price views' original text color and pixel size the first time
 * each view is bound, and restores them when a row is bound unselected, so a recycled row drops
 * its selected styling. Unselected rows also clear the price paint's shader. setSelectedPosition
 * rebinds everything, while setSkinName only stores the name for later binds.
 */
package com.galbelix.catcheye.ui.vip.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.VisitPopBean;

import java.util.List;

import graphics.GradientHelper;

import util.SpanBuilder;

public class VisitPAdapter extends MyBaseQuickAdapter<VisitPopBean.ProductsBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is selected until another position is set.
     */
    private int selectedPosition; // 选中的位置
    private String skinName = "";


    /**
     * A full rebind is what removes the selected look from the previously selected row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    /**
     * Accepts an untyped List; its elements are handed to convert as VisitPopBean.ProductsBean.
     */
    public VisitPAdapter(@Nullable List data) {
        super(R.layout.item_pop_buy_vip, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VisitPopBean.ProductsBean item) {
        int adapterPosition = helper.getAdapterPosition();
        LinearLayout llSubBtn = helper.getView(R.id.ll_subBtn);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTotalPrice = helper.getView(R.id.tv_totalPrice);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView validUnit = helper.getView(R.id.tv_validUnit);
        View border = helper.getView(R.id.v_border);
        if (item != null) {
            // Saving runs before any styling on this bind, and saveDefaultText records only when
            // nothing is stored yet, so the captured values are the ones the view had when its
            // holder was first bound.
            saveDefaultText(tvDiscount);
            saveDefaultText(tvTotalPrice);
            tvTime.setText(item.getValidNums());
            tvTotalPrice.setText(item.getShowTotalPrice());
            SpanBuilder span = new SpanBuilder();
            span.append(item.getCurrencyLabel()).append(item.getSinglePrice()).append(item.getSinglePriceUnit());
            tvPrice.setText(span.build());
            if (!TextUtils.isEmpty(item.getDiscountDesc())) {
                tvDiscount.setText(item.getDiscountDesc());
                tvDiscount.setVisibility(View.VISIBLE);
            } else {
                tvDiscount.setVisibility(View.INVISIBLE);
            }

            // The selected branch sets sizes, bold face, colors and a skin-based gradient;
            // TextUtils.isEmpty treats a null skin name like an empty one, sending it to the
            // default look.
            if (selectedPosition == adapterPosition) {
                if (!TextUtils.isEmpty(skinName) && skinName.equals("skin1")) {
                    llSubBtn.setBackgroundResource(R.drawable.vip_items_select_true_bg);
                    tvDiscount.setBackgroundResource(R.drawable.pop_pc_vip_true_save_bg);
                    GradientHelper.applyGradient(tvPrice, new int[]{Color.parseColor("#FA293E"), Color.parseColor("#F57B2B")}, new float[]{0.2f, 1.0f});
                } else if (!TextUtils.isEmpty(skinName) && skinName.equals("skin2")) {
                    llSubBtn.setBackgroundResource(R.drawable.vip_items_skin2_select_true_bg);
                    tvDiscount.setBackgroundResource(R.drawable.pop_pc_vip_skin2_true_save_bg);
                    GradientHelper.applyGradient(tvPrice, new int[]{Color.parseColor("#EEB23A"), Color.parseColor("#FFDB5A")}, new float[]{0.2f, 1.0f});
                } else {
                    llSubBtn.setBackgroundResource(R.drawable.vip_items_select_true_bg);

                    tvDiscount.setBackgroundResource(R.drawable.pop_pc_vip_true_save_bg);
                    GradientHelper.applyGradient(tvPrice, new int[]{Color.parseColor("#FF5D86"), Color.parseColor("#FF5D86")}, new float[]{0.2f, 1.0f});
                }
                tvPrice.setTextSize(18);
                tvPrice.setTypeface(null, 1);
                tvTime.setText(item.getValidNums());
                tvTime.setTextSize(40);
                validUnit.setText(item.getValidUnit());
                validUnit.setTextSize(16);
                tvTime.setTextColor(Color.parseColor("#171717"));
                validUnit.setTextColor(Color.parseColor("#171717"));
                tvDiscount.setTextSize(12);
                tvDiscount.setTextColor(Color.parseColor("#ffffff"));
                tvTotalPrice.setTextColor(Color.parseColor("#E3E3E3"));
            } else {
                llSubBtn.setBackgroundResource(R.drawable.vip_items_select_flase_bg);
                tvDiscount.setBackgroundResource(R.drawable.pop_pc_vip_flase_save_bg);
                // A shader on the paint takes precedence over the text color, so it is cleared and
                // the view redrawn to drop a gradient left from an earlier selected bind.
                tvPrice.getPaint().setShader(null);
                tvPrice.invalidate();
                // Puts back the color and size recorded by saveDefaultText; this branch does not
                // restyle the discount and total-price text afterward, so they show those recorded
                // values.
                restoreDefaultText(tvDiscount);
                restoreDefaultText(tvTotalPrice);
                tvPrice.setTextSize(16);
                tvPrice.setTypeface(null, 0);
                SpanBuilder mSpan = new SpanBuilder();
                mSpan.appendStyled(item.getValidNums(), 32, Color.parseColor("#585858"));
                mSpan.append("\n");
                mSpan.appendStyled(item.getValidUnit(), 16, Color.parseColor("#B9B9B9"));
                tvTime.setText(mSpan.build());
                tvTime.setText(item.getValidNums());
                tvTime.setTextSize(32);
                validUnit.setText(item.getValidUnit());
                validUnit.setTextSize(16);
                tvTime.setTextColor(Color.parseColor("#585858"));
                validUnit.setTextColor(Color.parseColor("#B9B9B9"));
            }
            // The border view stays hidden on every bound row.
            border.setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The resource ids tv_discount and tv_totalPrice serve only as tag keys, one holding the color
     * state list and one the text size; the null check on the color tag makes the capture happen
     * once per view.
     */
    private static void saveDefaultText(TextView view) {
        if (view.getTag(R.id.tv_discount) == null) {
            view.setTag(R.id.tv_discount, view.getTextColors());
            // getTextSize returns pixels, which is why restoreDefaultText applies the value in
            // pixel units.
            view.setTag(R.id.tv_totalPrice, view.getTextSize());
        }
    }

    /**
     * Each value is applied only when its tag holds the expected type, so a view that was never
     * saved is left as it is. Restoring in pixels keeps the size exact: a 12sp text on a density-3
     * screen is stored as 36f and restored as 36px, whereas passing 36 as sp would give 108px.
     */
    private static void restoreDefaultText(TextView view) {
        Object colors = view.getTag(R.id.tv_discount);
        Object size = view.getTag(R.id.tv_totalPrice);
        if (colors instanceof ColorStateList) {
            view.setTextColor((ColorStateList) colors);
        }
        if (size instanceof Float) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) size);
        }
    }

    /**
     * No rebind happens here; the new skin shows on the next bind.
     */
    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
