/*
 * Lists received gifts with their name, image and count. A gift whose received count resolves to 0
 * or less shows its black image and an empty count; any other gift shows its normal image and,
 * while showCount is on, a count such as "x5". Changing showCount rebinds the list only when the
 * value actually changes.
 */
package com.galbelix.catcheye.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.GiftReceivedBean;

import java.util.List;

import imageloader.ImageLoader;

import utils.BoolParser;

public class UserGiftAdapter extends MyBaseQuickAdapter<GiftReceivedBean, BaseViewHolder> {
    /**
     * 是否显示数量 默认显示
     */
    private boolean showCount = true;
    public UserGiftAdapter(@Nullable List data) {
        super(R.layout.item_my_gift_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftReceivedBean item) {
        ImageView giftImg = helper.getView(R.id.iv_item_my_gift_img);
        TextView giftCount = helper.getView(R.id.tv_item_my_gift_count);
        TextView name = helper.getView(R.id.iv_item_my_gift_name);
        name.setText(item.getName());
        // The received count goes through BoolParser.parseInt with 0 as the fallback argument; any
        // result at or below 0 is treated as not received.
        int count = BoolParser.parseInt(item.getReceivedCount(), 0);
        if (count <= 0) {
            giftCount.setText("");
            // Text is already set before this check, so a missing context only skips the image
            // load and leaves the previous image in place.
            if (mContext == null) return;
            ImageLoader.with(mContext).load(item.getBlackUrl()).centerCrop().into(giftImg);
        } else {
            CharSequence sequence = "";
            if (showCount) {
                // For count 5 this builds "x5"; with showCount off the count view is set to an
                // empty string.
                sequence = new StringBuilder().append("x").append(count);
            }
            giftCount.setText(sequence);
            if (mContext == null) return;
            ImageLoader.with(mContext).load(item.getNormalUrl()).centerCrop().into(giftImg);
        }
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        // Skipping equal values avoids rebinding every row for a call that changes nothing.
        if(this.showCount != showCount) {
            this.showCount = showCount;
            notifyDataSetChanged();
        }
    }
}
