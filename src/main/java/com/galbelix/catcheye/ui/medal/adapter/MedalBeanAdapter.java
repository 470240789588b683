/*
 * Binds HomeBean.MedalsBean items into item_medal_layout rows: each row's name text gets the
 * item's tag, and its medal image is loaded by Glide from the item's image URL. A span count is
 * kept beside the data, starting at 2 and kept at 1 or more by setSpanCount. setNewData passes
 * straight through to the base adapter.
 */
package com.galbelix.catcheye.ui.medal.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.HomeBean;

import java.util.List;

public class MedalBeanAdapter extends MyBaseQuickAdapter<HomeBean.MedalsBean, BaseViewHolder> {

    /**
     * Starts at 2 from the constructor; setSpanCount never lets it drop below 1.
     */
    private int spanCount;

    public MedalBeanAdapter(@Nullable List<HomeBean.MedalsBean> data) {
        super(R.layout.item_medal_layout, data);
        initSpanCount();
    }

    private void initSpanCount() {
        spanCount = 2;
    }

    /**
     * With the helper's setGone, true shows both the name text and its text layer and false makes
     * both GONE, so they always change together.
     */
    private void setNameVisible(BaseViewHolder helper, boolean isVisible) {
        helper.setGone(R.id.tv_item_medal_name, isVisible);
        helper.setGone(R.id.view_item_layer_txt, isVisible);
    }

    // Shows the selection layer and hides the plain name layer, or the other way round
    private void setLayerSelected(BaseViewHolder helper, boolean isSelected) {
        helper.setGone(R.id.tv_item_medal_name_layer, isSelected);
        helper.setGone(R.id.view_item_layer_image, isSelected);
        helper.setGone(R.id.iv_item_medal_select_icon, isSelected);
        helper.setGone(R.id.tv_item_medal_name, !isSelected);
        helper.setGone(R.id.view_item_layer_txt, !isSelected);
    }

    /**
     * Runs for each bound row; Glide.into on the recycled image view replaces any earlier request
     * for it, so a reused row does not end up showing the previous medal.
     */
    @Override
    public void convert(BaseViewHolder helper, HomeBean.MedalsBean item) {
        final ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        helper.itemView.setLayoutParams(layoutParams);
        ImageView ivMedal = helper.getView(R.id.iv_item_medal_medal);
        TextView tvName = helper.getView(R.id.tv_item_medal_name);
        TextView tvNameLayer = helper.getView(R.id.tv_item_medal_name_layer);
        tvName.setText(item.getTag());
        Glide.with(mContext).load(item.getImageUrl()).into(ivMedal);
    }

    /**
     * Values below 1 are clamped, e.g. 0 or -3 becomes 1, while 4 is kept as 4.
     */
    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            this.spanCount = 1;
        } else {
            this.spanCount = spanCount;
        }
    }

    /**
     * Calls the superclass implementation with the same list, null included.
     */
    @Override
    public void setNewData(@Nullable List<HomeBean.MedalsBean> newData) {
        super.setNewData(newData);
    }
}
