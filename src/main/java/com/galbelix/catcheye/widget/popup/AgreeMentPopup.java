/*
 * Shows the service and privacy agreement as a BasePopupWindow. The constructor stores the
 * context, then bindView finds the three labels, wires consent and cancel to an optional
 * AgreementListener, and builds the linked agreement text. Tapping the service link opens its page
 * and dismisses the popup. The privacy link opens a page chosen by the app channel and leaves the
 * popup open. The buttons themselves never dismiss, so the listener owner decides.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.ui.web.WebViewActivity;

import razerdp.basepopup.BasePopupWindow;

public class AgreeMentPopup extends BasePopupWindow {


    public AgreeMentPopup(Context context) {
        super(context);
        // Must be assigned before bindView, because setupAgreementText reads this context for the
        // string resources and the link targets.
        this.context = context;
        // A tap outside the popup does not close it.
        setOutSideDismiss(false);
        bindView();
    }

    private TextView consentView;

    private TextView contentView;

    private TextView cancelView;
    private Context context;
    private AgreementListener listener;

    /**
     * Runs from the constructor, so it relies on the content view already being created by
     * super(context).
     */
    private void bindView() {
        consentView = findViewById(R.id.tv_popup_agreement_consent);
        cancelView = findViewById(R.id.tv_popup_agreement_cancel);
        contentView = findViewById(R.id.tv_popup_agreement_content);

        consentView.setOnClickListener(this::onConsentClick);
        cancelView.setOnClickListener(this::onCancelClick);
        setupAgreementText();
    }


    private void onConsentClick(View view) {
        if (listener != null) {
            listener.onConsent();
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void setupAgreementText() {
        String appName = context.getString(R.string.app_name);
        String scheme = context.getString(R.string.service_agreement_scheme, appName, appName);
        SpannableString spannableString = new SpannableString(scheme);

        String head01 = context.getString(R.string.service_head_01, appName);
        String head02 = context.getString(R.string.service_head_02, appName);
        // The first occurrence of each heading becomes a link. When a heading is missing from the
        // formatted text, indexOf gives -1 and that link is skipped.
        int start01 = scheme.indexOf(head01);
        int start02 = scheme.indexOf(head02);
        int naviColor = Color.parseColor("#38A9F7");

        if (start01 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.start(context, "https://legal.example/service/index.htm");
                    // Only the service link closes the popup after opening its page.
                    dismiss();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(naviColor);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, start01, start01 + head01.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (start02 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String channel =  ((MyApplication) Utils.getApp()).getChannel();
                    // The goo_meizu channel gets a separate privacy page; all other channels use
                    // the common one.
                    String privacyUrl = channel.equals("goo_meizu") ? "https://static.example/privacy_channel/index.htm" : "https://legal.example/privacy/index.htm";
                    WebViewActivity.start(context, privacyUrl);

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(naviColor);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, start02, start02 + head02.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(spannableString);
        // Needed so taps on the ClickableSpans are delivered.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_agreement_layout);
    }


    @Override
    public void onWindowFocusChanged(View view, boolean hasFocus) {
        super.onWindowFocusChanged(view, hasFocus);

    }

    public interface AgreementListener {
        void onConsent();
        void onCancel();
    }

    public AgreementListener getListener() {
        return listener;
    }

    /**
     * Clicks use whichever listener is set at tap time. With null, both buttons do nothing.
     */
    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }
}
