/*
 * Shows a dismissible popup for a server-supplied activity alert. The constructor stores the
 * context and the ActivityAlertBean, rounds the container and calls bindAlert. bindAlert fills the
 * image, the text and the button from the bean's custom alert according to its type. Tapping the
 * image (type 2) or the button (type 1) routes the alert's goto URL through SchemeRouter when it
 * is non-empty, then dismisses the popup. The constructor uses ctContainer right after
 * super(context), so it relies on onCreateContentView having bound the views by then.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ActivityAlertBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import util.DimenUtils;

import razerdp.basepopup.BasePopupWindow;

public class ActivityAlertPop extends BasePopupWindow {
    private Context context;
    @BindView(R.id.iv_pop_activity_alert)
    public ImageView ivAlert;
    @BindView(R.id.tv_pop_activity_alert_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_activity_alert_btn)
    public TextView tvBtn;
    @BindView(R.id.ct_activity_alert)
    public QMUIConstraintLayout ctContainer;
    private ActivityAlertBean alertBean;

    /**
     * super(context) must have inflated and bound the layout, since ctContainer is used straight
     * after it. alertBean is assigned only after super returns, which is why the constructor calls
     * bindAlert itself.
     */
    public ActivityAlertPop(Context context, ActivityAlertBean alertBean) {
        super(context);
        this.context = context;
        this.alertBean = alertBean;
        ctContainer.setRadius(DimenUtils.dp2px(context, 15f));
        bindAlert();
        // Lets a touch outside the popup close it.
        setOutSideDismiss(true);
    }

    /**
     * Does nothing when the bean is null, when its custom alert is null, or when the type is
     * neither 1 nor 2. In those cases the views keep the state given by the layout.
     */
    private void bindAlert() {
        if (alertBean != null) {
            ActivityAlertBean.CustomAlertBean customAlertBean = alertBean.getCustomAlert();
            if (customAlertBean != null) {
                // Type 2 shows only the image, type 1 shows image, text and button
                if (customAlertBean.getType() == 2) {
                    ivAlert.setOnClickListener(view -> onImageClick(customAlertBean, view));
                    if (context != null) {
                        Glide.with(context).load(customAlertBean.getImageUrl()).into(ivAlert);
                    }
                    tvContent.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.GONE);
                } else if (customAlertBean.getType() == 1) {
                    // A null or empty content hides the text view rather than leaving a blank
                    // line.
                    if (TextUtils.isEmpty(customAlertBean.getContent())) {
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setText(customAlertBean.getContent());
                    }
                    if (TextUtils.isEmpty(customAlertBean.getBtnName())) {
                        tvBtn.setVisibility(View.GONE);
                    } else {
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setText(customAlertBean.getBtnName());
                    }
                    if (context != null) {
                        Glide.with(context).load(customAlertBean.getImageUrl()).into(ivAlert);
                    }
                    // In type 1 only the button is clickable; the image gets no listener.
                    tvBtn.setOnClickListener(view -> onButtonClick(customAlertBean, view));
                }
            }
        }
    }

    /**
     * Routes only when a goto URL is present, but dismisses in every case, so a tap always closes
     * the popup.
     */
    private void onImageClick(ActivityAlertBean.CustomAlertBean customAlertBean, View view) {
        if (!TextUtils.isEmpty(customAlertBean.getGotoUrl())) {
            SchemeRouter.interceptUrl(context, customAlertBean.getGotoUrl(), false);
        }
        dismiss();
    }

    /**
     * Behaves like onImageClick, for the button shown in type 1.
     */
    private void onButtonClick(ActivityAlertBean.CustomAlertBean customAlertBean, View view) {
        if (!TextUtils.isEmpty(customAlertBean.getGotoUrl())) {
            SchemeRouter.interceptUrl(context, customAlertBean.getGotoUrl(), false);
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View content = createPopupById(R.layout.popup_activity_alert_layout);
        ButterKnife.bind(this, content);
        // If this runs inside super(context), alertBean is still null and bindAlert returns at
        // once; the constructor's later call does the binding.
        bindAlert();
        return content;
    }
}
