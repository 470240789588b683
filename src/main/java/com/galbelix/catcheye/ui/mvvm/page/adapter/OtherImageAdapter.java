package com.galbelix.catcheye.ui.mvvm.page.adapter;

import android.view.View;

import bq.BlurTransformation;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import i3.c_2;

import java.util.List;

import me.a_2;

/**
 * Shows another user's photos. The corner marker appears only on the photo whose item reports
 * selected.
 */
public class OtherImageAdapter extends MyBaseQuickAdapter<OtherUserBean.AvatarDto, BaseViewHolder> {

    public OtherImageAdapter(List data) {
        super(R.layout.item_other_photo, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OtherUserBean.AvatarDto item) {
        // Any non-null lock counts as locked, whatever its value. Only locked photos get the blur
        // and the grey_d8 placeholder colours.
        RoundAngleImageFourView imageView = helper.getView(R.id.iv_item_my_banner_img_mine);
        RoundAngleImageFourView ivUrl = helper.getView(R.id.iv_item_my_banner_corner);

        // Locked photos are loaded blurred
        (item.getLock() != null
                ? a_2.i(mContext).p(item.getImageUrl())
                        .h()
                        .r(c_2.a)
                        .J0(new BlurTransformation(25))
                        .w0(R.color.grey_d8)
                        .x(R.color.grey_d8)
                : a_2.i(mContext).p(item.getImageUrl())
                        .r(c_2.a)
                        .h()).h1(imageView);
        // GONE rather than INVISIBLE, so unselected items do not keep space for the corner view.
        ivUrl.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
