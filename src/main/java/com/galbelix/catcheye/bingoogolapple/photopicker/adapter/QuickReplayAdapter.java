/*
 * Binds quick-reply entries to a row with an image and a name. Entries of type "1" hide the image
 * and render the name through MoonUtil's face-expression parsing. Every other type shows the image
 * view, loads it with Glide, and sets the name as plain text.
 */
package com.galbelix.catcheye.bingoogolapple.photopicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.widget.popup.QuickRepalyBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class QuickReplayAdapter extends MyBaseQuickAdapter<QuickRepalyBean, BaseViewHolder> {


    public QuickReplayAdapter(@Nullable List<QuickRepalyBean> data) {
        super(R.layout.item_quick_replay, data);

    }

    @Override
    public void convert(BaseViewHolder helper, QuickRepalyBean item) {

        ImageView ivImg = helper.getView(R.id.iv_item_qiuck_send_img);
        TextView tvName = helper.getView(R.id.tv_item_quick_send_name);
        // Calling equals on the literal is null-safe, so a null type takes the else branch.
        if ("1".equals(item.getType())) {
            ivImg.setVisibility(View.GONE);
            // The text is parsed so face expressions in the name display in the TextView.
            MoonUtil.identifyFaceExpression(mContext, tvName, item.getName(), 0);
        } else {
            // The image view is made visible again because a recycled row may have been hidden by
            // a type "1" entry.
            ivImg.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(mContext).load("").diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivImg);
            // Set as plain text here, with no face-expression parsing.
            tvName.setText(item.getName());
        }

    }
}
