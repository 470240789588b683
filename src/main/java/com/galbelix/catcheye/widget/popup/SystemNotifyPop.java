/*
 * Builds a notification dialog from a CustomAlertBean with an optional title, tag, highlighted
 * scrolling text, picture and one or two action buttons. The constructor first calls initViews,
 * which finds the views, sets close icon and tag visibility, wires the clicks and fills content
 * through refreshContent. Only then are the dismissal rules applied from isCanClose. The consent
 * button maps to index 0 of the bean's button list and cancel maps to index 1. A press routes to
 * that entry's goto link when it is non-empty, then dismisses.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 系统通知弹窗
 *
 */
public class SystemNotifyPop extends BasePopupWindow {

    private TextView titleView;
    private ConstraintLayout contentLayout;
    private ImageView picView;
    private ScrollView scrollView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView consentButton;
    private ImageView closeButton;
    private TextView tagView;

    private Context context;
    private CustomAlertBean alertBean;

    public SystemNotifyPop(Context context, CustomAlertBean alertBean) {
        super(context);
        this.context = context;
        this.alertBean = alertBean;
        initViews();
        // Outside touches never pass through to views beneath in either branch. Only outside
        // dismissal and the back key follow isCanClose, and a null bean counts as closable.
        if (alertBean != null && !alertBean.isCanClose()) {
            setOutSideDismiss(false);
            setOutSideTouchable(false);
            setBackPressEnable(false);
        } else {
            setOutSideDismiss(true);
            setOutSideTouchable(false);
            setBackPressEnable(true);
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_popup_notify_title);
        contentLayout = findViewById(R.id.ll_notify_content);
        picView = findViewById(R.id.iv_notify_pic);
        scrollView = findViewById(R.id.sc_notify_content);
        contentView = findViewById(R.id.tv_popup_notify_content);
        consentButton = findViewById(R.id.tv_popup_notify_consent);
        cancelButton = findViewById(R.id.tv_popup_notify_cancel);
        closeButton = findViewById(R.id.iv_popup_notify_close);
        tagView = findViewById(R.id.tv_popup_notify_tag);

        if (alertBean != null && alertBean.isHasDelButton()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // With a null bean the tag keeps its layout visibility. With a bean, a null or empty tag
        // hides it.
        if (alertBean != null) {
            if (TextUtils.isEmpty(alertBean.getNameTag())) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(alertBean.getNameTag());
            }
        }

        closeButton.setOnClickListener(this::onCloseClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        consentButton.setOnClickListener(this::onConsentClick);
        refreshContent();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Acts only when the bean has buttons: it routes the second entry's link if present, then
     * closes. An empty list makes the tap do nothing.
     */
    private void onCancelClick(View view) {
        if (alertBean != null) {
            if (alertBean.getButtons().size() != 0) {
                if (!TextUtils.isEmpty(alertBean.getButtons().get(1).getGotoUrl())) {
                    SchemeRouter.interceptUrl(context, alertBean.getButtons().get(1).getGotoUrl(), false);
                }
                dismiss();
            }
        }
    }

    /**
     * Same flow as cancel, using the first entry. A null or empty list leaves the popup open.
     */
    private void onConsentClick(View view) {
        if (alertBean != null && alertBean.getButtons() != null) {
            if (alertBean.getButtons().size() != 0) {
                if (!TextUtils.isEmpty(alertBean.getButtons().get(0).getGotoUrl())) {
                    SchemeRouter.interceptUrl(context, alertBean.getButtons().get(0).getGotoUrl(), false);
                }
                dismiss();
            }
        }
    }

    /**
     * Each section is shown only when its data is non-empty; otherwise it keeps the visibility set
     * in the layout. Content text goes through MyApplication.highlightText before display.
     */
    private void refreshContent() {
        if (context != null) {

            if (alertBean != null && !TextUtils.isEmpty(alertBean.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                contentView.setText(MyApplication.highlightText(alertBean.getContent()));
            }

            if (alertBean != null && !TextUtils.isEmpty(alertBean.getImageUrl())) {
                picView.setVisibility(View.VISIBLE);
                if (context != null) {
                    Glide.with(context).load(alertBean.getImageUrl()).into(picView);
                }

            }

            if (alertBean != null && !TextUtils.isEmpty(alertBean.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(alertBean.getTitle());
            }

            // Two or more entries show both buttons, labelled from indices 0 and 1, and any
            // further entries are ignored. For example, [OK, Later, More] gives consent "OK" and
            // cancel "Later". A single entry shows only the consent button.
            if (alertBean != null && alertBean.getButtons() != null && alertBean.getButtons().size() != 0) {
                if (alertBean.getButtons().size() > 1) {
                    cancelButton.setVisibility(View.VISIBLE);
                    consentButton.setVisibility(View.VISIBLE);
                    consentButton.setText(alertBean.getButtons().get(0).getName());
                    cancelButton.setText(alertBean.getButtons().get(1).getName());
                } else {
                    consentButton.setVisibility(View.VISIBLE);
                    consentButton.setText(alertBean.getButtons().get(0).getName());
                }
            }
        }
    }

    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_system_notify_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Callback type stored through setListener, receiving a result type string.
     */
    public interface ResultListener {
        void onResult(String type);
    }
}
