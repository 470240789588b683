/*
 * Binds a user's photo list into rows, loading each image with Glide into a rounded image view and
 * showing or hiding a corner marker by selection state. Locked entries are blurred and get grey
 * placeholder and error colors, while other entries load center-cropped with no placeholder. Both
 * branches cache everything on disk.
 */
package com.galbelix.catcheye.ui.mvvm.page.adapter;

import android.view.View;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import com.bumptech.glide.Glide;

public class OtherImageAdapter extends MyBaseQuickAdapter<OtherUserBean.AvatarDto, BaseViewHolder> {

    public OtherImageAdapter(List data) {
        super(R.layout.item_other_photo, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OtherUserBean.AvatarDto item) {
        RoundAngleImageFourView imageView = helper.getView(R.id.iv_item_my_banner_img_mine);
        // This second view only marks the selected photo; its visibility is the last thing set in
        // each bind.
        RoundAngleImageFourView ivUrl = helper.getView(R.id.iv_item_my_banner_corner);

        // Locked photos are loaded blurred
        (item.getLock() != null
                ? Glide.with(mContext).load(item.getImageUrl())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new BlurTransformation(25))
                        .placeholder(R.color.grey_d8)
                        .error(R.color.grey_d8)
                : Glide.with(mContext).load(item.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()).into(imageView);
        // Visibility is set both ways on every bind because recycled rows keep the previous item's
        // state; GONE also takes the marker out of layout.
        ivUrl.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
