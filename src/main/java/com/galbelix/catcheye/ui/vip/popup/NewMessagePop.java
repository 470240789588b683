package com.galbelix.catcheye.ui.vip.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The chat list's "you have new messages" card; its button closes it onto the list, where the
 * messages are. The list builds one up front and does not let back close it.
 */
public class NewMessagePop extends BasePopupWindow {

    public NewMessagePop(Context context) {
        super(context);
        findViewById(R.id.iv_pop_new_message_head).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_pop_new_message_content)).setText(R.string.screen_new_messages);
        findViewById(R.id.tv_pop_new_message_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_new_message);
    }
}
