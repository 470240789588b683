/*
 * Binds a marketing guide card in a feed list: convert loads the guide's image into its single
 * image view and wires a tap on it to onGuideClick, which passes the guide's target URL to
 * SchemeRouter. Row clicks and long presses do nothing here.
 */
package app.moving;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import provider.BaseNodeProvider;

/**
 * 营销引导卡片
 */
public class GuideMarketingAdapter extends BaseNodeProvider<DynamicBean, BaseViewHolder> {

    public GuideMarketingAdapter() {
    }

    @Override
    public int viewType() {
        // View-type key 9 keeps this card apart from the 2, 3 and 4 image cards in this package.
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.item_moving_guide;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean data, int position) {
        ImageView imgImageView = helper.getView(R.id.item_moving_guide);
        // When the item or its guide is null, both the image load and the tap listener are
        // skipped, so onGuideClick can rely on a non-null guide.
        if (data != null && data.getGuideMarketing() != null) {
            Glide.with(context).load(data.getGuideMarketing().getImgUrl()).into(imgImageView);
            imgImageView.setOnClickListener(v -> onGuideClick(data, v));
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, DynamicBean data, int position) {

    }

    private void onGuideClick(DynamicBean data, View v) {
        SchemeRouter.interceptUrl(context, data.getGuideMarketing().getGotoUrl(), true);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean data, int position) {
        // Returns true without acting on the item.
        return true;
    }


}
