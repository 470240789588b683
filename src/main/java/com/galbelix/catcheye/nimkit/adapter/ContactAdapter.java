package com.galbelix.catcheye.nimkit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ContactInfosBean;

import java.util.List;

/**
 * The user's own contacts offered in the chat for sending to the peer. A contact without a number
 * shows "+" and a tap on it adds one.
 */
public class ContactAdapter extends BaseQuickAdapter<ContactInfosBean, BaseViewHolder> {

    public ContactAdapter(List<ContactInfosBean> data) {
        super(R.layout.nim_item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInfosBean item) {
        ImageView icon = helper.getView(R.id.iv_nim_item_contact);
        icon.setImageResource(contactIcon(String.valueOf(item.getContactType())));
        helper.setText(R.id.tv_nim_item_contact, TextUtils.isEmpty(item.getNumber()) ? "+" : item.getNumber());
    }

    static int contactIcon(String contactType) {
        if ("PHONE".equals(contactType)) {
            return R.mipmap.icon_contact_phone;
        } else if ("INSTAGRAM".equals(contactType)) {
            return R.mipmap.icon_contact_instagram;
        }
        return R.mipmap.icon_contact_snapchat;
    }
}
