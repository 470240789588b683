/*
 * Binds quick-reply entries to rows of the item_card_quick layout, each row showing only the
 * entry's name. The base adapter inflates that layout for each row and calls convert for every
 * bound position.
 */
package com.galbelix.catcheye.ui.home.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.widget.popup.QuickRepalyBean;

import java.util.List;

public class CardQuickAdapter extends MyBaseQuickAdapter<QuickRepalyBean, BaseViewHolder> {

    public CardQuickAdapter(@Nullable List data) {
        super(R.layout.item_card_quick, data);

    }

    @Override
    public void convert(BaseViewHolder helper, QuickRepalyBean item) {
        TextView name = helper.getView(R.id.tv_item_name);
        String type = item.getType();
        // The name reaches the TextView only through MoonUtil rather than a plain setText, so any
        // change to how names display belongs in this call.
        MoonUtil.identifyFaceExpression(mContext, name, item.getName(), 0);
    }
}
