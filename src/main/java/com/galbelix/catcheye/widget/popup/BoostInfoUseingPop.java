/*
 * Shows a boost that is currently running. A BoostView animates from the elapsed share of the
 * boost toward 100 over the remaining time, while a CountdownView counts down the same seconds.
 * The first progress change starts the LovePopView effect, and reaching the maximum routes to the
 * status popup and closes this one. Two flags keep these one-shot actions from repeating.
 * onDismiss reads the second flag to decide on a refresh and then stops the animations.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.BoostInfoBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.BoostView;
import com.galbelix.catcheye.widget.LovePopView;

import razerdp.basepopup.BasePopupWindow;

public class BoostInfoUseingPop extends BasePopupWindow {

    @BindView(R.id.iv_pop_boost_use)
    public BoostView boostView;
    @BindView(R.id.cv_pop_boost_use)
    public CountdownView countdownView;
    @BindView(R.id.tv_pop_boost_use_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_boost_use_btn)
    public TextView tvBtn;
    @BindView(R.id.lv_pop_boost_use)
    public LovePopView lovePopView;

    private Context context;
    private BoostInfoBean boostInfo;
    private SharedViewModel sharedViewModel;
    /**
     * Stays true until the first progress callback starts the love effect, so the effect starts
     * only once.
     */
    private boolean loveEffectPending = true;
    /**
     * Stays true until the completed-progress path has routed and called dismiss. onDismiss sets
     * the refresh trigger only while it is still true.
     */
    private boolean closePending = true;


    public BoostInfoUseingPop(Context context, BoostInfoBean boostInfo) {
        super(context);
        this.context = context;
        this.boostInfo = boostInfo;
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        initView();
    }


    private void initView() {
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F76432"));
        tvContent.setText(MyApplication.applyMarkupStyles(boostInfo.getContent(),span));
        //随机百分比存起来
        float percent = Float.parseFloat(boostInfo.getBoostPercentNum());
        // Float.parseFloat throws NumberFormatException for a non-numeric percent and
        // NullPointerException for null, either of which aborts the constructor.
        PrefsManager.getInstance().put("RANDOM", percent);
        //剩余秒数换成进度百分比
        int seconds = boostInfo.getLeftSeconds();
        float totalSeconds = boostInfo.getTotalSeconds();
        // A zero total falls back to 1800 seconds, so the division below always has a non-zero
        // divisor.
        if(totalSeconds ==0|| totalSeconds == 0F){
            totalSeconds = 1800F;
        }
        // Progress is the elapsed share in whole percent. With 1800 total and 450 left, (1800 -
        // 450) / 1800 * 100 = 75. The int cast truncates, so 1800 total and 1 left gives 99.
        int value = (int)((totalSeconds-seconds)/totalSeconds*100);
        boostView.setProgress(value);
        boostView.setProgressColor(0xffab6af7, 0xffa96af8, 0xff8c5df4, 0xff684ef0, 0xffac6bf8);
        // The view gets the current value, 100, and the remaining time in milliseconds, which is
        // the same span the countdown below starts from.
        boostView.animateProgress(value, 100, seconds*1000);
        boostView.setLabelText("UP TO");
        boostView.setOnChangeListener(new BoostView.OnChangeListener() {
            @Override
            public void onChange(float v, float max) {
                if(loveEffectPending){
                    lovePopView.startAnimation();
                    loveEffectPending = false;
                }
                // Routing and dismissing happen only for a callback at the maximum while
                // closePending is set. Clearing the flag stops later callbacks at the maximum from
                // doing it again.
                if(v == max && closePending){
                    SchemeRouter.interceptUrl(context,"sjapp://boost.status.pop.html",false);
                    BoostInfoUseingPop.this.dismiss();
                    closePending = false;
                }
            }
        });
        countdownView.start(boostInfo.getLeftSeconds()*1000);
        tvBtn.setText(boostInfo.getButtonName());
        tvBtn.setOnClickListener(this::onButtonClick);
        // With no time left, the refresh trigger is set right away.
        if (boostInfo.getLeftSeconds() == 0) {
            sharedViewModel.setRefreshTrigger(true);
        }

    }



    private void onButtonClick(View view) {
        SchemeRouter.interceptUrl(context,boostInfo.getButtonGotoUrl(),false);
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View v = createPopupById(R.layout.popup_boost_useing_layout);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The refresh depends on closePending, which the completed-progress path clears only after
        // its dismiss call.
        if(closePending){
            sharedViewModel.setRefreshTrigger(true);
        }
        lovePopView.stopAnimation();
        // Update listeners are removed before the animator is cancelled, so no further update
        // callbacks reach the view after the popup closes.
        if (boostView.getValueAnimator() != null) {
            boostView.getValueAnimator().removeAllUpdateListeners();
            boostView.getValueAnimator().cancel();
        }

    }
}
