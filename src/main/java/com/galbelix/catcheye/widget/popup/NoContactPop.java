package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SendCardBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * The answer to a contact-card request when the other user has no contact to share: the server's
 * title and text with one button that closes it.
 */
public class NoContactPop extends BasePopupWindow {

    public NoContactPop(Context context, SendCardBean.PopTipsBean popTips) {
        super(context);
        setOutSideDismiss(false);
        TextView tvContent = findViewById(R.id.tv_pop_no_contact_content);
        TextView tvBtn = findViewById(R.id.tv_pop_no_contact_btn);
        if (popTips != null) {
            String title = popTips.getTitle();
            String content = popTips.getContent();
            tvContent.setText(TextUtils.isEmpty(title) ? content
                    : TextUtils.isEmpty(content) ? title : title + "\n" + content);
            if (!TextUtils.isEmpty(popTips.getBtnName())) tvBtn.setText(popTips.getBtnName());
        }
        tvBtn.setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_no_contact);
    }
}
