/*
 * Feeds a mixed list of group headers and medals into a multi-type adapter: type 2 entries are
 * bound as MedalGroupType headers showing the type name, and type 1 entries as MedalBean cells.
 * For a medal cell, the name, the overlay name and the image URL are all taken from getTagType().
 * The image is loaded through ImageLoader with a 4dp rounded-corner transform, and the URL is
 * saved as a view tag. Alongside this, the adapter holds a medalList created with a capacity that
 * defaults to 2 and is at least 1. canSelectItem allows selection only on medal rows.
 */
package com.galbelix.catcheye.ui.medal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseMultiItemQuickAdapter;
import com.galbelix.catcheye.model.MedalBean;
import com.galbelix.catcheye.model.MedalGroupType;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import imageloader.ImageLoader;

import util.DimenUtils;

public class MedalGroupAdapter extends MyBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Starts empty; setCapacity swaps in a new empty list, so a list fetched earlier through
     * getMedalList is no longer the one held here.
     */
    private List<MedalBean> medalList;
    /**
     * Only used as the starting size of medalList's backing array; an ArrayList grows past it, so
     * it is no limit on entries.
     */
    private int capacity;

    /**
     * Entries must be MultiItemEntity objects whose type code matches their class: code 2 only for
     * MedalGroupType and code 1 only for MedalBean, since convert casts by code.
     */
    public MedalGroupAdapter(List data) {
        super(data);
        // 2: group header, 1: medal
        addItemType(2, R.layout.item_medal_type_layout);
        addItemType(1, R.layout.item_medal_layout);
        initDefaults();
    }

    private void initDefaults() {
        capacity = 2;
        medalList = new ArrayList<>(capacity);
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
     * A header or a null item fails the instanceof check and gives false; a medal row defers to
     * isSelectable.
     */
    public boolean canSelectItem(int position) {
        MultiItemEntity item = getItem(position);
        if (item instanceof MedalBean) {
            return isSelectable(((MedalBean) item));
        } else {
            return false;
        }
    }

    /**
     * Returns true for every argument, null included.
     */
    public boolean isSelectable(MedalBean item) {
        return true;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A type code other than 1 or 2 matches no case, and the row is left as inflated.
        switch (item.getItemType()) {
            case 2:
                MedalGroupType typeBean = (MedalGroupType) item;
                helper.setText(R.id.tv_item_medal_type_name, typeBean.getTypeName());
                break;
            case 1:
                MedalBean medalBean = (MedalBean) item;
                ImageView ivMedal = helper.getView(R.id.iv_item_medal_medal);
                TextView tvName = helper.getView(R.id.tv_item_medal_name);
                TextView tvNameLayer = helper.getView(R.id.tv_item_medal_name_layer);
                tvName.setText(medalBean.getTagType());
                tvNameLayer.setText(medalBean.getTagType());

                // The image address is the same getTagType() value that was just shown as the
                // name.
                String url = medalBean.getTagType();
                int roundingRadius = DimenUtils.dp2px(mContext, 4.0);
                if (mContext != null) {
                    // RoundedCornersTransformation's second argument is the margin, 0 here, and
                    // with no corner type given it rounds all four corners.
                    ImageLoader.with(mContext).load(url)
                            .dontAnimate()
                            .transform(new RoundedCornersTransformation(roundingRadius, 0))
                            .into(ivMedal);
                }
                // The URL is stored under glide_tag_id even when the load above was skipped for a
                // null context.
                ivMedal.setTag(R.id.glide_tag_id, url);
                break;
        }

    }

    public List<MedalBean> getMedalList() {
        return medalList;
    }

    /**
     * Values below 1 become 1, e.g. 0 gives 1 and 5 stays 5; any medals in the old list are
     * dropped along with it.
     */
    public void setCapacity(int capacity) {
        if (capacity < 1) {
            this.capacity = 1;
        } else {
            this.capacity = capacity;
        }
        medalList = new ArrayList<>(this.capacity);
    }
}
