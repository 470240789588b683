/*
 * Shows an activity alert popup from an ActivityAlertNewBean, with an extra text view over the
 * image and styled, clickable content. bindAlert picks what to show from the custom alert's type.
 * Type 2 shows the image and, when content exists, overlay text in tvImg; type 1 shows the image,
 * the styled content and an optional button. Content has escaped line breaks turned into real ones
 * and is passed, with a highlight color span, to MyApplication.applyMarkupStyles. Each click
 * handler may route a URL through SchemeRouter and then dismisses the popup.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.ActivityAlertNewBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import util.DimenUtils;

import razerdp.basepopup.BasePopupWindow;

public class ActivityAlertPopNew extends BasePopupWindow {
    private Context context;
    @BindView(R.id.iv_pop_activity_alert)
    public ImageView ivAlert;
    @BindView(R.id.tv_pop_activity_alert_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_activity_alert_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_pop_activity_alert_img)
    public TextView tvImg;
    @BindView(R.id.ct_activity_alert)
    public QMUIConstraintLayout ctContainer;
    private ActivityAlertNewBean alertBean;
    /**
     * super(context) must have inflated and bound the views, since ctContainer is used at once.
     * bindAlert is called here because alertBean is set only after super returns.
     */
    public ActivityAlertPopNew(Context context, ActivityAlertNewBean alertBean) {
        super(context);
        this.context = context;
        this.alertBean = alertBean;
        ctContainer.setRadius(DimenUtils.dp2px(context, 15f));
        bindAlert();
        // Outside touches dismiss the popup.
        setOutSideDismiss(true);
    }

    /**
     * A null bean, a null custom alert, or a type other than 1 or 2 leaves the views as inflated.
     * The final step hides tvImg only for type 1 and for type 2 without content; type 2 with
     * content returns early, so tvImg stays visible.
     */
    private void bindAlert() {
        if (alertBean != null) {
            ActivityAlertNewBean.CustomAlertBean customAlertBean = alertBean.getCustomAlert();
            if (customAlertBean != null) {
                if (customAlertBean.getType() == 2) {
                    ivAlert.setOnClickListener((View view) -> {
                        onImageClick(customAlertBean, view);
                    });
                    if (context != null) {
                        Glide.with(context).load(customAlertBean.getImageUrl()).into(ivAlert);
                    }
                    tvContent.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.GONE);
                    // With no content, type 2 falls through to the end of the method, where tvImg
                    // is hidden.
                    if (!TextUtils.isEmpty(customAlertBean.getContent())) {
                        tvImg.setVisibility(View.VISIBLE);
                        String tempText = customAlertBean.getContent();
                        // Turn escaped line breaks from the server into real ones
                        String updatedString = tempText.replace("\\n", "\n");
                        // The same highlight color is parsed again in the type 1 branch.
                        int colorstart = Color.parseColor("#FFDC01");

                        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(colorstart);
                        // applyMarkupStyles receives the unescaped text and the span, and its
                        // result is shown as it is.
                        CharSequence htmlText = MyApplication.applyMarkupStyles(updatedString, orangeSpan);
                        tvImg.setText(htmlText);
                        tvImg.setOnClickListener((View view) -> {
                            onImageTextClick(customAlertBean, view);
                        });
                        // Returns before the last step of the method, which would hide tvImg
                        // again.
                        return;
                    }
                } else if (customAlertBean.getType() == 1) {
                    if (TextUtils.isEmpty(customAlertBean.getContent())) {
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        String tempText = customAlertBean.getContent();
                        // Same unescaping and highlight styling as the type 2 overlay text.
                        String updatedString = tempText.replace("\\n", "\n");
                        int colorstart = Color.parseColor("#FFDC01");

                        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(colorstart);
                        CharSequence htmlText = MyApplication.applyMarkupStyles(updatedString, orangeSpan);
                        tvContent.setText(htmlText);
                        // The content is clickable only when it is shown.
                        tvContent.setOnClickListener((View view) -> {
                            onContentClick(customAlertBean, view);
                        });
                    }
                    // The label comes from getButtonName; a null or empty value hides the button.
                    if (TextUtils.isEmpty(customAlertBean.getButtonName())) {
                        tvBtn.setVisibility(View.GONE);
                    } else {
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setText(customAlertBean.getButtonName());
                    }
                    if (context != null) {
                        Glide.with(context).load(customAlertBean.getImageUrl()).into(ivAlert);
                    }
                    tvBtn.setOnClickListener((View view) -> {
                        onButtonClick(customAlertBean, view);
                    });
                } else {
                    // Unknown types leave every view untouched, including tvImg.
                    return;
                }
                // Reached for type 1, and for type 2 without content.
                tvImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes the button goto URL when one is present and dismisses in every case.
     */
    private void onImageClick(ActivityAlertNewBean.CustomAlertBean customAlertBean, View view) {
        if (!TextUtils.isEmpty(customAlertBean.getButtonGotoUrl())) {
            SchemeRouter.interceptUrl(context, customAlertBean.getButtonGotoUrl(), false);
        }
        dismiss();
    }

    /**
     * Like the button and content handlers below, it always ends with dismiss(), so a tap closes
     * the popup whether or not a URL was routed.
     */
    private void onImageTextClick(ActivityAlertNewBean.CustomAlertBean customAlertBean, View view) {
        if (!TextUtils.isEmpty(customAlertBean.getButtonGotoUrl())) {
            SchemeRouter.interceptUrl(context, customAlertBean.getSubButtonGotoUrl(), false);
        }
        dismiss();
    }

    private void onButtonClick(ActivityAlertNewBean.CustomAlertBean customAlertBean, View view) {
        if (!TextUtils.isEmpty(customAlertBean.getButtonGotoUrl())) {
            SchemeRouter.interceptUrl(context, customAlertBean.getSubButtonGotoUrl(), false);
        }
        dismiss();
    }

    private void onContentClick(ActivityAlertNewBean.CustomAlertBean customAlertBean, View view) {
        if (!TextUtils.isEmpty(customAlertBean.getButtonGotoUrl())) {
            SchemeRouter.interceptUrl(context, customAlertBean.getSubButtonGotoUrl(), false);
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View content = createPopupById(R.layout.popup_activity_alert_new_layout);
        ButterKnife.bind(this, content);
        // If this runs during super(context), alertBean is still unset and this call returns
        // without binding; the constructor's call does the work.
        bindAlert();
        return content;
    }
}
