/*
 * Binds each purchasable product option into a selectable card, styling the card at the stored
 * selected position one way and every other card another way. The selected card gets a pink
 * border, shows the discount text in the selected-description view, prints the times count at 31sp
 * in dark grey and scales the per-unit price by 1.25. Unselected cards get a grey border, show the
 * discount in the activity label, and use 25sp and grey colours. Calling setSelectedPosition
 * redraws the whole list so that both the old and the new selected cards restyle.
 */
package com.galbelix.catcheye.ui.mine.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.BuySuperRecBean;
import com.galbelix.catcheye.widget.RegularTextView;
import com.galbelix.catcheye.widget.TextMediumTextView;

import java.util.List;

import util.DimenUtils;
import util.SpanBuilder;

public class SuperRecKindAdapter extends BaseQuickAdapter<BuySuperRecBean.ProductsBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted card; an int field starts at 0, so the first row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private final float sizeRatio = 1.23F;
    private int smallWidth ;
    private int largeWidth;
    public SuperRecKindAdapter(@Nullable List<BuySuperRecBean.ProductsBean> data){
        super(R.layout.item_pop_buy_chat,data);
        smallWidth = DimenUtils.dpToPx(Utils.getApp(), 96.0);
        largeWidth = DimenUtils.dpToPx(Utils.getApp(), 124.0);
    }
    @Override
    public void convert(BaseViewHolder helper, BuySuperRecBean.ProductsBean item) {
        // The holder's current adapter position is what gets compared with selectedPosition to
        // pick the styling branch.
        int position = helper.getAdapterPosition();
        ConstraintLayout constraintlayout_kind = helper.getView(R.id.ctl_buy_pop_root);
        ConstraintLayout rlRoot = helper.getView(R.id.iv_pop_chat_product);
        TextView tvActivityDesc = helper.getView(R.id.tv_pop_chat_activitydesc);
        RegularTextView tvName = helper.getView(R.id.tv_pop_chat_name);
        TextMediumTextView tvAmount = helper.getView(R.id.tv_pop_chat_amount);
        TextView tvDesc = helper.getView(R.id.tv_pop_chat_productdesc);
        TextView tvSelectedDesc = helper.getView(R.id.tv_pop_boost_des_select);
        if (item != null) {
            String discountDesc = item.getDiscountDesc();
            int times = item.getTimes();
            // The title is always the times count as a decimal string, for example times 10 gives
            // "10", so it is never empty here.
            String timesStr = "";

                timesStr = times + "";

            if (selectedPosition == position) {
                constraintlayout_kind.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_pink_line));
                    boolean showActivityDesc = !TextUtils.isEmpty(discountDesc);
                    // INVISIBLE keeps the label's space in the layout; in the selected state the
                    // discount text moves to tvSelectedDesc instead.
                    tvActivityDesc.setVisibility(View.INVISIBLE);
                    if (showActivityDesc) {
                        tvActivityDesc.setText(discountDesc);
                (tvSelectedDesc).setVisibility(View.VISIBLE);
                (tvSelectedDesc).setText(discountDesc);
                    } else {
                        (tvSelectedDesc).setVisibility(View.GONE);

                    }
                    SpannableStringBuilder ssbTitle = new SpannableStringBuilder(timesStr);

                    ForegroundColorSpan fcspTitle1 = new ForegroundColorSpan(Color.parseColor("#333333"));
                    ForegroundColorSpan fcspTitle2 = new ForegroundColorSpan(Color.parseColor("#FE4567"));
                    // Both spans run from 0 to the title length, so with "10" they cover indices 0
                    // to 2 and the whole title is dark grey at 31sp.
                    ssbTitle.setSpan(fcspTitle1, 0, timesStr.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                    ssbTitle.setSpan(new AbsoluteSizeSpan(31, true), 0, timesStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tvName.setText(ssbTitle);
                tvAmount.setTextColor(Color.parseColor("#333333"));
                tvAmount.setText(mContext.getString(R.string.boosts));
                SpanBuilder spanBuilder = new SpanBuilder();
                // Per-unit price is sale price divided by times in integer arithmetic, so "100"
                // over 3 times shows 33 with the remainder dropped; a non-integer sale price
                // throws NumberFormatException and times 0 throws ArithmeticException.
                spanBuilder.appendScaled(""+(Integer.parseInt(item.getSalePrice())/item.getTimes()),1.25f)
                        .append("/" + mContext.getString(R.string.count));

                tvDesc.setTextColor(Color.parseColor("#F76432"));
                tvDesc.setText(spanBuilder.build());

            } else {
                // Unselected cards never show the selected-description view.
                tvSelectedDesc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(discountDesc)) {
                    tvActivityDesc.setText(discountDesc);
                    tvActivityDesc.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so cards with and
                    // without a discount keep the same arrangement.
                    tvActivityDesc.setVisibility(View.INVISIBLE);
                }
                constraintlayout_kind.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_line_dd));
                SpannableStringBuilder ssbTitle = new SpannableStringBuilder(timesStr);

                ForegroundColorSpan fcspTitle1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black99));
                // a span object can only cover one range, so the rest of the title needs its own
                ForegroundColorSpan fcspTitle2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black99));
                // With title "10" the first span covers "1" and the second covers "0"; both use
                // the same black99 colour.
                ssbTitle.setSpan(fcspTitle1, 0, 1, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                ssbTitle.setSpan(fcspTitle2,1, timesStr.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                // Unselected titles use 25sp against 31sp for the selected card, so the selected
                // card stands out by size as well as colour.
                ssbTitle.setSpan(new AbsoluteSizeSpan(25, true), 0, timesStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                tvName.setText(ssbTitle);
                SpanBuilder spanBuilder = new SpanBuilder();
                // Same integer-division price as the selected branch, but at scale 1f so it is not
                // enlarged.
                spanBuilder.appendScaled(""+(Integer.parseInt(item.getSalePrice())/item.getTimes()),1f)
                        .append("/" + mContext.getString(R.string.count));

                tvDesc.setTextColor(Color.parseColor("#999999"));
                tvDesc.setText(spanBuilder.build());
                tvAmount.setTextColor(Color.parseColor("#999999"));
                tvAmount.setText(mContext.getString(R.string.boosts));

            }

        }

    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    /**
     * Stores the new position and rebinds every row, which is needed because the previously
     * selected card must lose its styling as well as the new one gaining it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
