/*
 * Sets the five view fields of BoostInfoFinishiPop from a layout by id and clears them again on
 * unbind. ButterKnife.bind in the popup finds this class through the _ViewBinding suffix on the
 * target's class name.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class BoostInfoFinishiPop_ViewBinding implements Unbinder {
    private BoostInfoFinishiPop target;

    @UiThread
    public BoostInfoFinishiPop_ViewBinding(BoostInfoFinishiPop target, View source) {
        this.target = target;

        // Each lookup finds the view by its id in source and returns it as the requested class,
        // with the quoted field name passed along as its description.
        target.ivHead = ViewFinder.findViewAsType(source, R.id.iv_pop_boost, "field 'ivHead'", ImageView.class);
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_title, "field 'tvTitle'", TextView.class);
        target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_btn, "field 'tvBtn'", TextView.class);
        target.tvCancle = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_cancle, "field 'tvCancle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once: target is nulled before the fields, so a second call sees null
        // and throws IllegalStateException instead of clearing again.
        BoostInfoFinishiPop target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivHead = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.tvCancle = null;
    }
}
