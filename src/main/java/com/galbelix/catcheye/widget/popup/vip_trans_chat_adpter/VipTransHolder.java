/*
 * Row holder for ScrollInfo entries. It looks up the text and icon views once in the constructor,
 * and on bind shows the entry's tag as the text. The icon keeps whatever the layout defines.
 */
package com.galbelix.catcheye.widget.popup.vip_trans_chat_adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import view.scroll.ScrollInfo;

public class VipTransHolder extends TypeAbstractViewHolder<ScrollInfo> {

    public Context context;
    private TextView text;
    private ImageView icon;

    public VipTransHolder(View inflate, Context context) {
        super(inflate);
        icon = (ImageView) inflate.findViewById(R.id.vip_item_select_icon);
        text = (TextView) inflate.findViewById(R.id.vip_item_select_text);
        this.context = context;

    }

    @Override
    public void bind(ScrollInfo item) {
        text.setText(item.getTag());

    }

}
