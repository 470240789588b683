/*
 * Shows how many bombs are left and a mm:ss countdown, both fed by setData. Each setData call
 * cancels any earlier timer before it starts a new one, and onDismiss cancels the timer as well,
 * so a closed popup stops updating its label.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MessageStateBean;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

/**
 * A message bomb is on its way and nobody has answered yet: the popup counts down the time it
 * still runs and how many bombs are left; its button closes it.
 */
public class MessageBoomUseingPop extends BasePopupWindow {
    private final Context context;
    private final TextView tvContent;
    private final TextView tvTime;
    private CountDownTimer timer;

    public MessageBoomUseingPop(Context context) {
        super(context);
        this.context = context;
        tvContent = findViewById(R.id.tv_pop_message_boom_useing_content);
        tvTime = findViewById(R.id.tv_pop_message_boom_useing_time);
        findViewById(R.id.tv_pop_message_boom_useing_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.iv_pop_message_boom_useing_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_message_boom_useing);
    }

    public void setData(MessageStateBean data) {
        // A null bean leaves the text and any running timer as they are.
        if (data == null) return;
        tvContent.setText(context.getString(R.string.screen_bomb_useing_content, data.getBombNum()));
        if (timer != null) timer.cancel();
        // Negative seconds count as zero; 125 seconds becomes 125000 ms and shows "02:05".
        long left = Math.max(0, data.getLeftSeconds()) * 1000L;
        tvTime.setText(format(left));
        // With no time left the label stays at "00:00" and no timer starts.
        if (left > 0) {
            timer = new CountDownTimer(left, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setText(format(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // CountDownTimer calls onFinish instead of a tick at zero, so the label is set
                    // to "00:00" here.
                    tvTime.setText(format(0));
                }
            };
            timer.start();
        }
    }

    private static String format(long millis) {
        // Whole seconds by floor division, so 59999 ms shows "00:59". Minutes are not capped at
        // 59, so 3700 seconds shows "61:40".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDismiss() {
        // The timer is cancelled first, so no tick writes to the label after the popup closes.
        if (timer != null) timer.cancel();
        super.onDismiss();
    }
}
