/*
 * Shows the service and privacy agreement as a DialogFragment. onCreateView inflates the layout,
 * finds the three labels, and wires consent and cancel to an optional AgreementCallback. It then
 * builds the agreement text, where two heading substrings become tappable links that open web
 * pages and report an action. The dialog does not dismiss itself on either button, so the callback
 * owner decides.
 */
package com.galbelix.catcheye.widget.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.ui.web.WebViewActivity;

public class AgreeMentDialog extends DialogFragment {

    private TextView consentView;

    private TextView contentView;

    private TextView cancelView;
    /**
     * Held only in this field, not in arguments or saved state, so a newly created instance has no
     * callback until setListener is called.
     */
    private AgreementCallback listener;


    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The full text is service_agreement_scheme formatted with the app name twice. Each heading
     * string is found in it with indexOf, and only its first occurrence becomes a link. For
     * example, if the heading sits at index 12 with length 8, the span covers 12 to 20. A heading
     * not found gives -1 and no link.
     */
    private void setupAgreementText() {
        String appName = getContext().getString(R.string.app_name);
        String scheme = getContext().getString(R.string.service_agreement_scheme, appName, appName);
        SpannableString spannableString = new SpannableString(scheme);

        String head01 = getContext().getString(R.string.service_head_01, appName);
        String head02 = getContext().getString(R.string.service_head_02, appName);
        int start01 = scheme.indexOf(head01);
        int start02 = scheme.indexOf(head02);
        int naviColor = Color.parseColor("#38A9F7");

        if (start01 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the service page, then reports the LOGIN_SERVICE action.
                    WebViewActivity.start(getContext(), "https://legal.example/service/index.htm");
                    SchemeRouter.reportAction("LOGIN_SERVICE");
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
                    String channel = ((MyApplication) Utils.getApp()).getChannel();
                    SchemeRouter.reportAction("LOGIN_PRIVACY");
                    // The goo_meizu channel gets a separate privacy page; every other channel uses
                    // the common one.
                    String privacyUrl = channel.equals("goo_meizu") ? "https://static.example/privacy_channel/index.htm" : "https://legal.example/privacy/index.htm";
                    WebViewActivity.start(getContext(), privacyUrl);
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
        // Without a link movement method, the ClickableSpans draw but never receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface AgreementCallback {
        void onConsent();
        void onCancel();
    }

    public AgreementCallback getListener() {
        return listener;
    }

    public void setListener(AgreementCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.popup_agreement_layout, container, false);
        consentView = view.findViewById(R.id.tv_popup_agreement_consent);
        cancelView = view.findViewById(R.id.tv_popup_agreement_cancel);
        contentView = view.findViewById(R.id.tv_popup_agreement_content);

        // Only forwards to the callback; the dialog stays shown unless the callback dismisses it.
        consentView.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onConsent();
            }
        });

        cancelView.setOnClickListener(this::onCancelClick);
        setupAgreementText();
        return view;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips showing when this fragment is already added, so calling show again on a visible
        // dialog does not add it twice.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }
}
