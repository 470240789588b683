/*
 * Binds each prop into the shared text-row layout and hides the icon and the description line when
 * they are empty. PropsAdapter reuses this binding and adds a row click.
 */
package com.galbelix.catcheye.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.PropsBean;

import java.util.List;

/**
 * The props of one category on the props page: icon, name and description of each.
 */
public class PropsTopAdapter extends BaseQuickAdapter<PropsBean.PropsCategoryListBean.PropsListBean, BaseViewHolder> {

    public PropsTopAdapter(@Nullable List<PropsBean.PropsCategoryListBean.PropsListBean> data) {
        super(R.layout.item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropsBean.PropsCategoryListBean.PropsListBean item) {
        ImageView icon = helper.getView(R.id.iv_item_text_row_icon);
        boolean hasIcon = !TextUtils.isEmpty(item.getIconUrl());
        // setGone shows the icon only when a URL exists, and Glide is only asked to load in that
        // case, so a row without an icon makes no request.
        helper.setGone(R.id.iv_item_text_row_icon, hasIcon);
        if (hasIcon) {
            Glide.with(mContext).load(item.getIconUrl()).into(icon);
        }
        helper.setText(R.id.tv_item_text_row_title, item.getName() == null ? "" : item.getName());
        // A null description becomes empty text, and the next line hides the line for that case as
        // well as for an empty string.
        helper.setText(R.id.tv_item_text_row_desc, item.getDesc() == null ? "" : item.getDesc());
        helper.setGone(R.id.tv_item_text_row_desc, !TextUtils.isEmpty(item.getDesc()));
    }
}
