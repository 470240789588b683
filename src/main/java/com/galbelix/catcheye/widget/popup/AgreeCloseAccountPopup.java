/*
 * Shows a confirmation popup for closing the account. The constructor fills the message text from
 * a string resource. Taps on the consent and cancel labels are bound by ButterKnife through the
 * @OnClick methods and forwarded to an optional ConsentCallback. The popup never dismisses itself,
 * so the callback owner decides what happens next.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

public class AgreeCloseAccountPopup extends BasePopupWindow {

    private ConsentCallback listener;
    private Context context;


    public void bindView() {
        TextView consentView = findViewById(R.id.tv_popup_closeaccount_consent);
        TextView cancelView = findViewById(R.id.tv_popup_closeaccount_cancel);
        TextView contentView = findViewById(R.id.tv_popup_closeaccount_content);

        setContentText(contentView);
    }

    public AgreeCloseAccountPopup(Context context) {
        super(context);
        this.context = context;
        // A tap outside the popup does not close it.
        setOutSideDismiss(false);
        bindView();

    }

    private void setContentText(TextView contentTextView) {
        // The text comes straight from the confirm_closeaccount resource.
        String content = context.getString(R.string.confirm_closeaccount);
        contentTextView.setText(content);
    }

    @Override
    public View onCreateContentView() {
        View createPopupById = createPopupById(R.layout.popup_closeaccount_layout);
        ButterKnife.bind(this, createPopupById);

        return createPopupById;
    }

    /**
     * With no listener set, this tap does nothing and the popup stays open.
     */
    @OnClick(R.id.tv_popup_closeaccount_consent)
    public void addWechat(View view) {
        if (listener != null) {
            listener.onConsent();
        }
    }

    @OnClick(R.id.tv_popup_closeaccount_cancel)
    public void cancle(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface ConsentCallback {
        void onConsent();
        void onCancel();
    }

    public ConsentCallback getListener() {
        return listener;
    }

    /**
     * May be called after construction. Clicks use whichever listener is set at the moment of the
     * tap.
     */
    public void setListener(ConsentCallback listener) {
        this.listener = listener;
    }
}
