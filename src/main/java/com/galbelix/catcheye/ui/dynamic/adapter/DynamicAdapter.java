/*
 * Binds each DynamicBean to a two-column card with a cover sized from the screen width, the first
 * image or the launcher icon, the author avatar, the nickname, a like count and a heart. The heart
 * is registered as a child click, so taps reach whatever item-child-click listener the owner set
 * on the adapter. The heart is disabled once the user has liked the item.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import common.DisplayUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.DynamicBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import imageloader.ImageLoader;

public class DynamicAdapter extends MyBaseQuickAdapter<DynamicBean, BaseViewHolder> {

    public DynamicAdapter(@Nullable List<DynamicBean> data) {
        super(R.layout.item_fg_dynamic_layout, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DynamicBean bean) {
        ImageView ivHead = holder.getView(R.id.iv_item_fg_dynamic_head);
        CircleImageView ivUser = holder.getView(R.id.iv_fg_dynamic_user);
        ImageView ivHeart = holder.getView(R.id.iv_fg_dynamic_heart);
        TextView tvContent = holder.getView(R.id.tv_fg_dynamic_content);
        TextView tvLikeNum = holder.getView(R.id.tv_fg_dynamic_like);
        ViewGroup.LayoutParams layoutParams = ivHead.getLayoutParams();
        // The cover always takes half the screen width and gets a taller aspect by position. On a
        // 1080px screen the width is 540, and the height is 648 for adapter position 0 (×1.2) or
        // 702 for any other position (×1.3).
        int width = DisplayUtils.getScreenWidth() / 2;
        layoutParams.height = (int) (width * (holder.getAdapterPosition() == 0 ? 1.2 : 1.3));
        layoutParams.width = width;
        ivHead.setLayoutParams(layoutParams);

        List<String> imgUrls = bean.getImgList();
        if (imgUrls != null && !imgUrls.isEmpty()) {
            // Image loading is skipped when mContext is null, so the cover keeps whatever it
            // showed before.
            if (mContext != null) {
                ImageLoader.with(mContext).load(imgUrls.get(0)).centerCrop().into(ivHead);
            }
        } else {
            // Setting the launcher icon here also clears a picture left on a recycled card from an
            // earlier item.
            ivHead.setImageResource(R.mipmap.ic_launcher);
        }

        if (mContext != null) {
            ImageLoader.with(mContext).load(bean.getAvatarGif()).centerCrop().into(ivUser);
        }

        tvContent.setText(bean.getNickName());
        tvLikeNum.setText(String.valueOf(bean.getLikeNum()));
        // The count text is always set, but a zero or negative count hides the view entirely.
        if (bean.getLikeNum() > 0) {
            tvLikeNum.setVisibility(View.VISIBLE);
        } else {
            tvLikeNum.setVisibility(View.GONE);
        }
        // A disabled view does not perform clicks, so an item that is already liked ignores the
        // heart tap. The else branch turns the heart back on for recycled cards.
        if (bean.isUserLiked()) {
            ivHeart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_like_selected));
            ivHeart.setEnabled(false);
        } else {
            ivHeart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_list_like_unselected));
            ivHeart.setEnabled(true);
        }

        holder.addOnClickListener(R.id.iv_fg_dynamic_heart);
    }
}
