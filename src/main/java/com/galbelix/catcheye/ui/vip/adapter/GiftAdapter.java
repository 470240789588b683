package com.galbelix.catcheye.ui.vip.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GiftVoBean;

import java.io.InputStream;
import java.util.List;

/**
 * The gift grid of the gift and bag pages: picture, name and price of each gift. A gift counts as
 * chosen while its checked flag is the string "true"; the chosen cell is outlined.
 */
public class GiftAdapter extends BaseQuickAdapter<GiftVoBean, BaseViewHolder> {

    public GiftAdapter(@Nullable List<GiftVoBean> data) {
        super(R.layout.item_gift_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftVoBean item) {
        ImageView image = helper.getView(R.id.iv_item_gift_img);
        if (!TextUtils.isEmpty(item.getNormalUrl())) {
            Glide.with(mContext).load(item.getNormalUrl()).into(image);
        } else {
            Glide.with(mContext).clear(image);
            try (InputStream in = mContext.getAssets().open("gift/" + item.getGiftType() + ".png")) {
                image.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                image.setImageResource(R.mipmap.icon_action_gift_big);
            }
        }
        helper.setText(R.id.tv_item_gift_name, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.tv_item_gift_coin, item.getCoinAmount() == null ? "" : item.getCoinAmount());
        boolean checked = "true".equals(item.getChecked());
        helper.itemView.setSelected(checked);
        helper.itemView.setBackgroundResource(checked ? R.drawable.shape_rect_pink_line : 0);
    }

    /** The index of the chosen gift in the data, or -1 when none is chosen. */
    public int getCheckedIndex() {
        List<GiftVoBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if ("true".equals(data.get(i).getChecked())) {
                return i;
            }
        }
        return -1;
    }

    /** Same as {@link #getCheckedIndex()}. */
    public int getSelectedPosition() {
        return getCheckedIndex();
    }
}
