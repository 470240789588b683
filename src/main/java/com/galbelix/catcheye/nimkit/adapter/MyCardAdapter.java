package com.galbelix.catcheye.nimkit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ContactInfosBean;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;

import java.util.List;

/**
 * The contacts listed on a card sent in the chat. On a received card that is still locked the
 * numbers are covered; the sender always sees them.
 */
public class MyCardAdapter extends BaseQuickAdapter<ContactInfosBean, BaseViewHolder> {

    private MyCardAttachment cardInfo;
    private boolean received;
    private boolean unlocked;

    public MyCardAdapter(List<ContactInfosBean> data) {
        super(R.layout.nim_item_my_card_contact, data);
    }

    /** The card the rows belong to, and whether it was received. */
    public void setCardInfo(MyCardAttachment cardInfo, boolean received) {
        this.cardInfo = cardInfo;
        this.received = received;
        notifyDataSetChanged();
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInfosBean item) {
        ImageView icon = helper.getView(R.id.iv_nim_item_my_card_contact);
        icon.setImageResource(ContactAdapter.contactIcon(String.valueOf(item.getContactType())));
        boolean covered = received && !unlocked && (cardInfo == null || cardInfo.getShowStates() == 0);
        String number = item.getNumber() == null ? "" : item.getNumber().toString();
        if (covered && !TextUtils.isEmpty(number)) {
            number = number.replaceAll("\\S", "*");
        }
        helper.setText(R.id.tv_nim_item_my_card_contact, number);
    }
}
