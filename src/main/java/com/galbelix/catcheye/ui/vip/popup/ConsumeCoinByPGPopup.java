package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The chat check answered 114/115: the coins do not cover this message (CHAT) or visit (VISIT).
 * The popup says so for that use, and its button opens the coin shop (paid through Google Play);
 * cancel just closes it.
 */
public class ConsumeCoinByPGPopup extends BasePopupWindow {
    private final Activity activity;

    public ConsumeCoinByPGPopup(Activity activity, String consumeType) {
        super(activity);
        this.activity = activity;
        String[] types = activity.getResources().getStringArray(R.array.CoinUseType);
        ((TextView) findViewById(R.id.tv_pop_consume_coin_title)).setText(R.string.screen_not_enough_coins);
        ((TextView) findViewById(R.id.tv_pop_consume_coin_content)).setText(
                types.length > 2 && types[2].equals(consumeType) ? R.string.screen_not_enough_coins_visit
                        : R.string.screen_not_enough_coins_chat);
        TextView tvBtn = findViewById(R.id.tv_pop_consume_coin_btn);
        tvBtn.setText(R.string.screen_top_up);
        tvBtn.setOnClickListener(this::onTopUpClick);
        findViewById(R.id.tv_pop_consume_coin_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_consume_coin);
    }

    private void onTopUpClick(View view) {
        dismiss();
        new BuyCoinByBCPopup(activity);
    }
}
