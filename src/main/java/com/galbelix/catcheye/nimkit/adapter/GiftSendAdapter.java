/*
 * Binds the quick-gift row: a normal gift shows its asset picture and coin price, and the "more"
 * entry shows a fixed icon with no price.
 */
package com.galbelix.catcheye.nimkit.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GiftVoBean;

import java.io.InputStream;
import java.util.List;

/**
 * The quick-gift row above the chat input: each gift's picture (assets "gift/<giftType>.png") and
 * price; the "more" entry opens the full gift panel.
 */
public class GiftSendAdapter extends BaseQuickAdapter<GiftVoBean, BaseViewHolder> {

    public GiftSendAdapter(List<GiftVoBean> data) {
        super(R.layout.nim_item_gift_send, data);
    }

    /** True when there is at least one gift. */
    public boolean hasData() {
        // False for a null list as well as an empty one.
        return getData() != null && !getData().isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftVoBean item) {
        ImageView image = helper.getView(R.id.iv_nim_item_gift_send);
        if (item.isMoreButtonBean()) {
            image.setImageResource(R.mipmap.icon_action_gift_small);
            // The text is cleared because recycled rows may still hold a previous gift's price.
            helper.setText(R.id.tv_nim_item_gift_send, "");
            return;
        }
        // A missing or unreadable asset gives null, which leaves the image empty instead of
        // failing the bind.
        image.setImageBitmap(loadAsset(image, "gift/" + item.getGiftType() + ".png"));
        helper.setText(R.id.tv_nim_item_gift_send, item.getCoinAmount());
    }

    private static Bitmap loadAsset(ImageView view, String path) {
        // The stream is closed by try-with-resources after decoding.
        try (InputStream in = view.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
