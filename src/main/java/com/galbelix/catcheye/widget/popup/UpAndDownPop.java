/*
 * Shows a two-button confirmation whose title, content and button labels are set after
 * construction. Outside taps and the back key never close it, so only the listener's handling ends
 * it. initViews finds the views and sets visibility from the text they currently hold. The title,
 * consent and cancel setters re-run it, so visibility follows the new text. Taps are forwarded to
 * the ButtonListener from setListener, which has to be set before a button is pressed.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 上下按钮弹窗
 *
 */
public class UpAndDownPop extends BasePopupWindow {

    private TextView titleView;
    private TextView contentView;
    private TextView consentView;
    private TextView cancelView;
    private LinearLayout buttonLayout;
    private ButtonListener listener;

    public UpAndDownPop(Context context) {
        super(context);
        initViews();
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackPressEnable(false);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_popup_left_right_title);
        contentView = findViewById(R.id.tv_popup_left_right_content);
        consentView = findViewById(R.id.tv_popup_left_right_consent);
        cancelView = findViewById(R.id.tv_popup_left_right_cancel);
        buttonLayout = findViewById(R.id.ll_left_right_content);

        // At construction this reflects the layout's default text. It is recomputed each time a
        // setter re-runs initViews.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        // The button row's visibility follows whether the content text is empty, not the button
        // labels.
        if (TextUtils.isEmpty(contentView.getText())) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(cancelView.getText())) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }

        // Re-running initViews replaces these listeners rather than adding more, so repeated
        // setter calls don't stack handlers.
        cancelView.setOnClickListener(this::onCancelClick);
        consentView.setOnClickListener(this::onConsentClick);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        initViews();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setConsentText(String consentText) {
        consentView.setText(consentText);
        initViews();
    }

    public void setCancelText(String cancelText) {
        cancelView.setText(cancelText);
        initViews();
    }

    private void onCancelClick(View view) {
        listener.onCancel();
    }

    private void onConsentClick(View view) {
        listener.onConsent();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_left_right_layout);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onCancel();
        void onConsent();
    }
}
