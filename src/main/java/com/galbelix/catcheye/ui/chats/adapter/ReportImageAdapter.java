/*
 * Binds a list of image URL strings into report image cells. The special string EMPTY_IMAGE_TAG is
 * drawn as a cell that shows only the empty image view. Every other string is loaded as a
 * center-cropped bitmap into the image view, with a delete button beside it. Tapping delete
 * removes that string from the backing list, and if no EMPTY_IMAGE_TAG entry remains, one is
 * appended at the end.
 */
package com.galbelix.catcheye.ui.chats.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import imageloader.ImageLoader;

public class ReportImageAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Matched by value with TextUtils.equals, so a real image entry equal to this text would be
     * drawn as the empty cell.
     */
    public static final String EMPTY_IMAGE_TAG = "ReportImageAdapter.Tag.Empty.Image";
    private Context mContext;
    private int imageSpacing;
    private boolean isBinding = true;

    public ReportImageAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_report_image_layout, data);
        mContext = context;
        this.imageSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView emptyImage = helper.getView(R.id.iv_item_report_image);
        ImageView delete = helper.getView(R.id.iv_item_report_delete);
        RoundAngleImageFourView image = helper.getView(R.id.iv_item_report);
        // isBinding is true only while convert runs and goes back to false before the listener is
        // attached, and removeImage does nothing while it is true.
        isBinding = true;
        ViewGroup.LayoutParams emptyImageLayoutParams = emptyImage.getLayoutParams();
        if (TextUtils.equals(EMPTY_IMAGE_TAG, item)) {
            delete.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            if (mContext != null) {
                // When mContext is null no load is started, so a recycled view keeps its old
                // bitmap.
                ImageLoader.with(mContext).asBitmap().load(item).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(image);
            }
        }
        isBinding = false;
        delete.setOnClickListener(v -> removeImage(item, v));
    }

    private void removeImage(String item, View v) {
        if (!isBinding) {
            // indexOf returns the first equal string, so with duplicate URLs the first copy is
            // removed. Example: with data [a, b, TAG], deleting b removes index 1, and since TAG
            // is still present nothing is appended.
            int i = mData.indexOf(item);
            if (i != -1) {
                mData.remove(i);
                notifyItemRemoved(i);
                if (mData.indexOf(EMPTY_IMAGE_TAG) < 0) {
                    mData.add(EMPTY_IMAGE_TAG);
                    notifyItemInserted(mData.size() - 1);
                }
            }
        }
    }


}
