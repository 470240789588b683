/*
 * Sets up the form from a MessageBombPopBean. The two range sliders copy their values into labels
 * through RangeText, the checkbox toggles from its whole row, and the send button's text comes
 * from the bean. The public view fields are bound by ButterKnife.bind in onCreateContentView and
 * are used right after super(activity), so they must be bound by then. Send routes a fixed scheme
 * URL through SchemeRouter and then closes the popup.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MessageBombPopBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import butterknife.ButterKnife;
import razerdp.basepopup.BasePopupWindow;

/**
 * The message bomb for female users: the men it reaches are picked by age and income ranges (the
 * two sliders, shown as numbers) and whether they have a photo; "send" fires the bomb
 * (sjapp://common.url.html?type=AUTO_BOMB) and closes.
 */
public class MessageBoomFeMalePop extends BasePopupWindow {
    public QMUIConstraintLayout clMale;
    public TextView tvAgeNum;
    public RangeSeekBar sbAge;
    public TextView tvIncome;
    public RangeSeekBar sbIncome;
    public RelativeLayout rlCheck;
    public CheckBox checkBox;
    public TextView tvBtnSend;

    private final Activity activity;

    public MessageBoomFeMalePop(Activity activity, MessageBombPopBean bean) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.parseColor("#cc000000"));
        // Each slider gets its listener before setProgress, so the label can follow the values
        // from the first update.
        sbAge.setRange(18, 60);
        sbAge.setOnRangeChangedListener(new RangeText(tvAgeNum, ""));
        sbAge.setProgress(22, 40);
        // Income runs from 0 to 300 and RangeText adds "k", so the starting values 30 and 300 read
        // "30k-300k".
        sbIncome.setRange(0, 300);
        sbIncome.setOnRangeChangedListener(new RangeText(tvIncome, "k"));
        sbIncome.setProgress(30, 300);
        checkBox.setChecked(true);
        // A tap anywhere on the row flips the checkbox, not only a tap on the box.
        rlCheck.setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
        // A non-empty button name from the bean wins. Otherwise the default text is formatted with
        // the bean's bomb count, or with 0 when there is no bean.
        if (bean != null && bean.getButtonName() != null && !bean.getButtonName().isEmpty()) {
            tvBtnSend.setText(bean.getButtonName());
        } else {
            tvBtnSend.setText(activity.getString(R.string.screen_send_bomb, bean == null ? 0 : bean.getBombNum()));
        }
        tvBtnSend.setOnClickListener(this::onSendClick);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_message_boom_female_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    private void onSendClick(View view) {
        SchemeRouter.interceptUrl(activity, "sjapp://common.url.html?type=AUTO_BOMB", false);
        dismiss();
    }

    /** Writes a slider's two values into its label, e.g. "22-40" or "30k-300k". */
    private static class RangeText implements OnRangeChangedListener {
        /**
         * The label to update and the unit string added after each number ("" for age, "k" for
         * income).
         */
        private final TextView label;
        private final String unit;

        RangeText(TextView label, String unit) {
            this.label = label;
            this.unit = unit;
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // The int cast drops the fraction, so a value of 22.7 shows as 22.
            label.setText((int) leftValue + unit + "-" + (int) rightValue + unit);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }
    }
}
