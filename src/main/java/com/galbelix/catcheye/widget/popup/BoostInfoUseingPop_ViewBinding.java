/*
 * Sets the five view fields of BoostInfoUseingPop, including the BoostView, CountdownView and
 * LovePopView, from the inflated layout by id and clears them on unbind. The popup's initView and
 * onDismiss both read these fields, so they rely on this binding having run first.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.BoostView;
import com.galbelix.catcheye.widget.LovePopView;

import binding.ViewFinder;

public class BoostInfoUseingPop_ViewBinding implements Unbinder {
    private BoostInfoUseingPop target;

    @UiThread
    public BoostInfoUseingPop_ViewBinding(BoostInfoUseingPop target, View source) {
        this.target = target;

        // Each view is looked up by id in source and returned as the requested class, with the
        // quoted field name passed as its description.
        target.boostView = ViewFinder.findViewAsType(source, R.id.iv_pop_boost_use, "field 'boostView'", BoostView.class);
        target.countdownView = ViewFinder.findViewAsType(source, R.id.cv_pop_boost_use, "field 'countdownView'", CountdownView.class);
        target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_use_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_use_btn, "field 'tvBtn'", TextView.class);
        target.lovePopView = ViewFinder.findViewAsType(source, R.id.lv_pop_boost_use, "field 'lovePopView'", LovePopView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be nulled first, so a second unbind call throws
        // IllegalStateException rather than clearing twice.
        BoostInfoUseingPop target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.boostView = null;
        target.countdownView = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.lovePopView = null;
    }
}
