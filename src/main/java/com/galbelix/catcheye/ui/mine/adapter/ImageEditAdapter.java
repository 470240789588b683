package com.galbelix.catcheye.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ImageAudioType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo slots of the edit-profile page. A slot whose URL is {@link #PLACEHOLDER_URL} is empty
 * and shows the add sign; a filled slot shows its picture (a local path until uploaded) and a delete
 * mark. Deleting empties the slot and tells the OnDeleteListener. Uploaded local paths are
 * remembered with their remote URLs (replaceUrl / getRemoteUrl).
 */
public class ImageEditAdapter extends BaseQuickAdapter<ImageAudioType, BaseViewHolder> {

    public static final String PLACEHOLDER_URL = "ImageEditAdapter_onlyAdd";

    /** Told after a photo was deleted from a slot. */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private final Context context;
    private final Map<String, String> remoteUrls = new HashMap<>();
    private OnDeleteListener onDeleteListener;

    public ImageEditAdapter(Context context, @Nullable List<ImageAudioType> data) {
        super(R.layout.item_image_edit, data);
        this.context = context;
    }

    /** An empty slot. */
    public static ImageAudioType createPlaceholder() {
        return new ImageAudioType(PLACEHOLDER_URL);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Records that the local file origin was uploaded as remoteUrl and shows the remote picture in
     * the slots that held the local one.
     */
    public void replaceUrl(String origin, String remoteUrl) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(remoteUrl)) return;
        remoteUrls.put(origin, remoteUrl);
        List<ImageAudioType> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getUrl(), origin)) {
                data.get(i).setUrl(remoteUrl);
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    /** The remote URL of a picture: itself when already remote, null for a local file not uploaded. */
    public String getRemoteUrl(String url) {
        if (url == null) return null;
        if (url.startsWith("http")) return url;
        return remoteUrls.get(url);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageAudioType item) {
        ImageView image = helper.getView(R.id.iv_item_image_edit);
        boolean empty = item.getUrl() == null || PLACEHOLDER_URL.equals(item.getUrl());
        helper.setGone(R.id.iv_item_image_edit_add, empty);
        helper.setGone(R.id.tv_item_image_edit_delete, !empty);
        if (empty) {
            Glide.with(context).clear(image);
            image.setImageDrawable(null);
        } else {
            Glide.with(context).load(item.getUrl()).centerCrop().into(image);
        }
        helper.getView(R.id.tv_item_image_edit_delete).setOnClickListener(v -> deleteAt(helper.getAdapterPosition() - getHeaderLayoutCount()));
    }

    /** Empties a slot: the photos after it move up and an empty slot goes to the end. */
    private void deleteAt(int position) {
        List<ImageAudioType> data = getData();
        if (position < 0 || position >= data.size()) return;
        data.remove(position);
        data.add(createPlaceholder());
        notifyDataSetChanged();
        if (onDeleteListener != null) {
            onDeleteListener.onDelete(position);
        }
    }
}
