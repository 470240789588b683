/*
 * Binds MedalBean items into item_medal_layout rows. Each row is set to the parent's full width
 * and its content's height before its two name views are filled from getTagType(). The image is
 * loaded through ImageLoader from that same value with 4dp rounded corners, and the URL is saved
 * as a tag on the image view. An optional selected bean is fixed at construction and can be read
 * back with getSelectedBean.
 */
package com.galbelix.catcheye.ui.medal.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.MedalBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import imageloader.ImageLoader;

import util.DimenUtils;

public class MedalPagerPinAdapter extends MyBaseQuickAdapter<MedalBean, BaseViewHolder> {

    /**
     * Null when the one-argument constructor is used; only the two-argument constructor sets it,
     * and nothing here changes it afterwards.
     */
    private MedalBean selectedBean;
    private int layoutWidth;
    private int layoutHeight;

    public MedalPagerPinAdapter(@Nullable List<MedalBean> data) {
        super(R.layout.item_medal_layout, data);
        initLayoutSize();
    }

    public MedalPagerPinAdapter(@Nullable List<MedalBean> data, MedalBean selectedBean) {
        super(R.layout.item_medal_layout, data);
        this.selectedBean = selectedBean;
        initLayoutSize();
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are the negative constants -1 and -2 rather than pixel sizes,
     * so convert can copy them straight into the row's layout params.
     */
    private void initLayoutSize() {
        layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void convert(BaseViewHolder helper, MedalBean item) {
        // Assumes the row already has layout params; a null here would throw on the width
        // assignment.
        final ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        helper.itemView.setLayoutParams(layoutParams);
        ImageView ivMedal = helper.getView(R.id.iv_item_medal_medal);
        TextView tvName = helper.getView(R.id.tv_item_medal_name);
        TextView tvNameLayer = helper.getView(R.id.tv_item_medal_name_layer);
        tvName.setText(item.getTagType());
        tvNameLayer.setText(item.getTagType());

        TextUtils.equals(selectedBean == null ? null : selectedBean.getTagType(), item.getTagType());

        // The image address is the same getTagType() value shown as the name.
        String url = item.getTagType();
        int roundingRadius = DimenUtils.dp2px(mContext, 4.0);
        if (mContext != null) {
            ImageLoader.with(mContext).load(url)
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(roundingRadius, 0))
                    .into(ivMedal);
        }
        // The tag is set even when the load was skipped because mContext was null.
        ivMedal.setTag(R.id.glide_tag_id, url);
    }

    /**
     * Returns the bean given to the two-argument constructor, or null.
     */
    public MedalBean getSelectedBean() {
        return selectedBean;
    }
}
