package com.galbelix.catcheye.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.VipPageInfoBean;

import java.util.List;

/**
 * The trial (temporary) privileges under the my-VIP list: icon, title and description of each;
 * the row's text is reported as a child click so the page can open its link.
 */
public class MyVipFooterAdapter extends BaseQuickAdapter<VipPageInfoBean.TmpAuthoritiesBean, BaseViewHolder> {

    public MyVipFooterAdapter(@Nullable List<VipPageInfoBean.TmpAuthoritiesBean> data) {
        super(R.layout.item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPageInfoBean.TmpAuthoritiesBean item) {
        ImageView icon = helper.getView(R.id.iv_item_text_row_icon);
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            helper.setGone(R.id.iv_item_text_row_icon, true);
            Glide.with(mContext).load(item.getIconUrl()).into(icon);
        } else {
            helper.setGone(R.id.iv_item_text_row_icon, false);
        }
        helper.setText(R.id.tv_item_text_row_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.tv_item_text_row_desc, item.getDesc() == null ? "" : item.getDesc());
        helper.setGone(R.id.tv_item_text_row_desc, !TextUtils.isEmpty(item.getDesc()));
        helper.addOnClickListener(R.id.tv_item_text_row_title);
    }
}
