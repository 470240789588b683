/*
 * Connects RetainVipPopup's annotated fields to views in the inflated layout and wires the close
 * icon and the action button to doClose and doGetFreeGift. ButterKnife.bind in the popup's
 * onCreateContentView creates it; the constructor fills every field at once, and unbind reverses
 * all of it, leaving the popup's view fields null.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.galbelix.catcheye.R;

public class RetainVipPopup_ViewBinding implements Unbinder {
    private RetainVipPopup target;
    /**
     * Held only so unbind can detach the listeners set here; the popup's own fields are cleared
     * separately.
     */
    private View closeView;
    private View freeGiftView;

    @UiThread
    public RetainVipPopup_ViewBinding(RetainVipPopup target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails here at bind time rather than later.
        target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.ctl_pop_retain_vip_content, "field 'ctlContainer'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_retain_vip_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_pop_retain_vip_time, "field 'tvTime'", TextView.class);
        target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_retain_vip_img, "field 'ivGiftImg'", ImageView.class);
        // The description names both the field and the method, for the error message thrown if the
        // view is missing.
        View view = Utils.findRequiredView(source, R.id.iv_pop_retain_vip_close, "field 'ivClose' and method 'doClose'");
        target.ivClose = Utils.castView(view, R.id.iv_pop_retain_vip_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
        // call doClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClose(v);
            }
        });
        target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_retain_vip_sub_desc, "field 'tvSubDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pop_retain_vip_btn, "field 'tvBtn' and method 'doGetFreeGift'");
        target.tvBtn = Utils.castView(view, R.id.tv_pop_retain_vip_btn, "field 'tvBtn'", TextView.class);
        freeGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doGetFreeGift(v);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbar_pop_retain_vip, "field 'progressBar'", ProgressBar.class);
        target.rlCount = Utils.findRequiredViewAsType(source, R.id.rl_pop_retain_vip_count, "field 'rlCount'", RelativeLayout.class);
        target.ctCount = Utils.findRequiredViewAsType(source, R.id.cv_pop_retain_vip_count, "field 'ctCount'", CountdownView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetainVipPopup target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ctlContainer = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.ivGiftImg = null;
        target.ivClose = null;
        target.tvSubDesc = null;
        target.tvBtn = null;
        target.progressBar = null;
        target.rlCount = null;
        target.ctCount = null;

        // Listeners are detached so the views no longer hold the anonymous listeners, which
        // reference the popup.
        closeView.setOnClickListener(null);
        closeView = null;
        freeGiftView.setOnClickListener(null);
        freeGiftView = null;
    }
}
