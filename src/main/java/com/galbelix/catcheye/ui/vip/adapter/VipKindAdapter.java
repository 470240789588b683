/*
 * Binds each VIP product to a purchase option row, showing its duration, unit, total price,
 * per-unit price and an optional discount badge, and styles the row as selected or unselected. A
 * row counts as selected when its adapter position equals selectedPosition. setSelectedPosition
 * and setSelectable rebind the whole list. setPopData only stores the skin name, which takes
 * effect on the next bind. The skin name chooses one of three looks for the selected row, and all
 * other rows share one muted look.
 */
package com.galbelix.catcheye.ui.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.VipPopDtoBean;

import java.util.List;

import graphics.GradientHelper;

import util.SpanBuilder;

public class VipKindAdapter extends BaseQuickAdapter<VipPopDtoBean.ProductsBean, BaseViewHolder> {
    private VipPopDtoBean popData;
    /**
     * Starts at 0, so the first row is drawn as selected until another position is set; a position
     * outside the list leaves every row unselected.
     */
    private int selectedPosition; // 选中的位置
    private boolean selectable;

    private Context context;
    private String skinName = "";

    /**
     * The whole list is rebound so that both the previously selected row and the new one pick up
     * their new look; convert decides the look only by comparing positions.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public VipKindAdapter(@Nullable List<VipPopDtoBean.ProductsBean> data, Context mContext) {
        this(data, false, mContext);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Both constructors inflate the same row layout; the two-argument one passes selectable as
     * false.
     */
    public VipKindAdapter(@Nullable List<VipPopDtoBean.ProductsBean> data, boolean selectable, Context mContext) {
        super(R.layout.item_pop_buy_vip, data);
        this.selectable = selectable;
        this.context = mContext;
    }

    private final float scaleFactor = 1.23f;

    @Override
    public void convert(BaseViewHolder helper, VipPopDtoBean.ProductsBean item) {
        // The holder's current adapter position, not an index in the data list, is compared with
        // selectedPosition; a holder without a position yet (-1) is styled unselected unless
        // selectedPosition is also -1.
        int adapterPosition = helper.getAdapterPosition();
        LinearLayout llSubBtn = helper.getView(R.id.ll_subBtn);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView validUnit = helper.getView(R.id.tv_validUnit);
        TextView tvTotalPrice = helper.getView(R.id.tv_totalPrice);
        TextView tvPrice = helper.getView(R.id.tv_price);
        View border = helper.getView(R.id.v_border);
        // A null item leaves the recycled row's views as its previous bind left them.
        if (item != null) {
            tvTime.setText(item.getValidNums());
            tvTotalPrice.setText(item.getShowTotalPrice());
            SpanBuilder span = new SpanBuilder();
            // Currency label, single price and price unit are joined in that order into one span
            // so they render in a single TextView.
            span.append(item.getCurrencyLabel()).append(item.getSinglePrice()).append(item.getSinglePriceUnit());
            tvPrice.setText(span.build());
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a
            // discount keep the same layout.
            if (!TextUtils.isEmpty(item.getDiscountDesc())) {
                tvDiscount.setText(item.getDiscountDesc());
                tvDiscount.setVisibility(View.VISIBLE);
            } else {
                tvDiscount.setVisibility(View.INVISIBLE);
            }

            // Both branches set every styled property because holders are reused: a row that was
            // selected before must lose its larger sizes, bold face and colors when it is bound
            // unselected.
            if (selectedPosition == adapterPosition) {

                // TextUtils.isEmpty also covers null, so a null or empty skin name falls through
                // to the default look; "skin1" and the default use the same drawables and differ
                // only in the gradient colors.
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

                // setTextSize(float) uses scaled pixels; typeface style 1 is bold and 0 is normal,
                // matching Typeface.BOLD and Typeface.NORMAL.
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
                tvPrice.setTextSize(16);
                tvPrice.setTypeface(null, 0);
                tvTime.setText(item.getValidNums());
                tvTime.setTextSize(32);
                validUnit.setText(item.getValidUnit());
                validUnit.setTextSize(16);
                tvTime.setTextColor(Color.parseColor("#585858"));
                validUnit.setTextColor(Color.parseColor("#B9B9B9"));
                tvDiscount.setTextSize(10);
                tvDiscount.setTextColor(Color.parseColor("#999999"));
                tvTotalPrice.setTextColor(Color.parseColor("#E3E3E3"));
                GradientHelper.applyGradient(tvPrice, new int[]{Color.parseColor("#B9B9B9"), Color.parseColor("#B9B9B9")}, new float[]{0.2f, 1.0f});
            }
            // The border view is hidden on every bound row, selected or not.
            border.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is rebound here, so a skin change on a list already shown appears only after the
     * next notify, for example through setSelectedPosition.
     */
    public void setPopData(VipPopDtoBean popData, String skinName) {
        this.popData = popData;
        this.skinName = skinName;
    }
}
