/*
 * Shows a boost status popup filled from a BoostInfoBean. The layout is inflated and bound in
 * onCreateContentView, and the constructor then stores the bean and calls bindData to fill the
 * bound views. The head image depends on whether any seconds are left, and an empty title or empty
 * cancel label is hidden. The main button hands the bean's URL to SchemeRouter, and either button
 * closes the popup.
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

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.BoostInfoBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import razerdp.basepopup.BasePopupWindow;

public class BoostInfoFinishiPop extends BasePopupWindow {

    @BindView(R.id.iv_pop_boost)
    public ImageView ivHead;
    @BindView(R.id.tv_pop_boost_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pop_boost_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_boost_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_pop_boost_cancle)
    public TextView tvCancle;

    private Context context;
    private BoostInfoBean boostInfo;
    private SharedViewModel sharedViewModel;

    public BoostInfoFinishiPop(Context context, BoostInfoBean boostInfo) {
        super(context);
        this.context = context;
        this.boostInfo = boostInfo;
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        // bindData reads the bound view fields, so it has to run after super(context), and by then
        // onCreateContentView must already have bound them. Otherwise ivHead and the text views
        // would still be null.
        bindData();
    }


    private void bindData() {
        // Zero left seconds picks the finished icon, and any other value, including a negative
        // one, picks the to-use icon. The context null checks only guard the Glide loads.
        if(boostInfo.getLeftSeconds() == 0){
            if (context != null) {
                Glide.with(context).load(R.mipmap.icon_boost_finish_big).into(ivHead);
            }
        }else {
            if (context != null) {
                Glide.with(context).load(R.mipmap.icon_boost_to_use).into(ivHead);
            }

        }
        if(TextUtils.isEmpty(boostInfo.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(boostInfo.getTitle());
        }

        // MyApplication.applyMarkupStyles styles the markup in the content text with this fixed
        // color span.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F76432"));
        tvContent.setText(MyApplication.applyMarkupStyles(boostInfo.getContent(),span));
        tvBtn.setText(boostInfo.getButtonName());
        tvBtn.setOnClickListener(this::onButtonClick);
        if(TextUtils.isEmpty(boostInfo.getCancelButtonName())){
            tvCancle.setVisibility(View.GONE);
        }else {
            tvCancle.setVisibility(View.VISIBLE);
            tvCancle.setText(boostInfo.getCancelButtonName());
        }
        // The cancel listener is attached even when the label is hidden, so it only has an effect
        // while the label is shown.
        tvCancle.setOnClickListener(this::onCancelClick);

    }


    private void onCancelClick(View view) {
        dismiss();
    }

    private void onButtonClick(View view) {
        // The URL is routed with the stored context first, and the popup closes afterwards
        // whatever the routing does.
        SchemeRouter.interceptUrl(context,boostInfo.getButtonGotoUrl(),false);
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View v = createPopupById(R.layout.popup_boost_info_layout);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
