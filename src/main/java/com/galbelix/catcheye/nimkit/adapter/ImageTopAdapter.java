/*
 * Loads each photo URL in the list into its row image.
 */
package com.galbelix.catcheye.nimkit.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;

import java.util.List;

/**
 * The peer's photos in a row at the top of the chat.
 */
public class ImageTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageTopAdapter(List<String> data) {
        super(R.layout.nim_item_image_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_nim_item_image_top);
        // Glide.with(image) ties the load to the view's lifecycle; centerCrop fills the view and
        // crops the overflow.
        Glide.with(image).load(item).centerCrop().into(image);
    }
}
