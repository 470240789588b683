/*
 * Shows picked media paths in a grid. An entry equal to TAG is a placeholder cell that shows only
 * the add sign. Every other entry shows its thumbnail and a delete button. Entries ending in the
 * literal video suffix have that suffix cut off before the thumbnail is loaded. A delete removes
 * the entry from mData, appends a fresh placeholder and then notifies the listener.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import imageloader.ImageLoader;

import java.util.List;

public class ImageDynamicAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {
    /**
     * TAG is used both as the log tag and as the placeholder value stored in the data list. A real
     * path equal to this string would be drawn as the add cell.
     */
    public static final String TAG = "ImageDynamicAdapter";
    private LocalMedia localMedia;
    private OnPhotoActionListener listener;

    public ImageDynamicAdapter(@Nullable List data) {
        super(R.layout.item_image_dynamic_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String path) {
        ImageView ivPhoto = holder.getView(R.id.iv_item_image_dynamic_photo);
        ImageView ivAdd = holder.getView(R.id.iv_item_image_dynamic_add_sign);
        ImageView ivDelete = holder.getView(R.id.iv_item_image_dynamic_delete);

        // TextUtils.equals is null-safe, so a null entry falls through to the photo branch.
        if (TextUtils.equals(path, TAG)) {
            ivPhoto.setVisibility(View.INVISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ivPhoto.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.INVISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            /**显示图片地址*/


            if (path.endsWith("woshishipin")) {
                Log.e("adapter", "item=="+path);
                // split treats its argument as a regex, and this literal has no special
                // characters. The result is the text before the first occurrence, so
                // "/x/v.mp4woshishipin" gives "/x/v.mp4".
                String videoPath = path.split("woshishipin")[0];
                Log.e("adapter", "videoUrl=="+videoPath);
                if (mContext != null) {
                    ImageLoader.with(mContext).load(videoPath).placeholder(R.drawable.picture_image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPhoto);
                }
            } else {
                if (mContext != null) {
                    ImageLoader.with(mContext).load(path).placeholder(R.drawable.picture_image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPhoto);
                }

            }


        }
        //移除
        ivDelete.setOnClickListener((v) -> onDeleteClick(path, v));
    }

    /**
     * indexOf matches the first equal entry, so with duplicate paths only the first is removed.
     * The same path string is still passed to the listener when it is not found.
     */
    private void onDeleteClick(String path, View v) {

        //删除图片，并在末尾补回一个添加占位项
        int adapterRealPosition = mData.indexOf(path);
        if (adapterRealPosition != -1) {//删除操作
            mData.remove(adapterRealPosition);
            notifyItemRemoved(adapterRealPosition);
            // Appending a placeholder keeps the item count unchanged after a removal. For example,
            // [a, b, TAG] becomes [b, TAG, TAG] after deleting a.
            mData.add(TAG);
            notifyItemInserted(mData.size() - 1);
            // When the first cell is removed, position 0 is refreshed again so the cell that moved
            // into it is rebound.
            if (adapterRealPosition == 0)
                notifyItemChanged(0);
        }
        // listener is dereferenced without a null check, so setListener must be called before any
        // delete button can be tapped.
        listener.onDelete(path);

    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoActionListener {
        void onAdd(String path);

        void onDelete(String path);
    }
}
