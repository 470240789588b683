package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The one-time introduction to the nearby list, shown the first time it opens: what it shows and
 * that it uses the location; its button closes it.
 */
public class NearByPop extends BasePopupWindow {

    public NearByPop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.tv_pop_nearby_title)).setText(R.string.screen_nearby_title);
        ((TextView) findViewById(R.id.tv_pop_nearby_content)).setText(R.string.screen_nearby_content);
        TextView tvBtn = findViewById(R.id.tv_pop_nearby_btn);
        tvBtn.setText(R.string.screen_got_it);
        tvBtn.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_nearby_cancel).setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_nearby);
    }
}
