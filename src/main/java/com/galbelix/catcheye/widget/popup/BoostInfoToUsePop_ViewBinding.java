/*
 * Sets the four view fields of BoostInfoToUsePop from the inflated layout by id and clears them on
 * unbind. ButterKnife.bind in the popup finds this class through its name suffix.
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

public class BoostInfoToUsePop_ViewBinding implements Unbinder {
    private BoostInfoToUsePop target;

    @UiThread
    public BoostInfoToUsePop_ViewBinding(BoostInfoToUsePop target, View source) {
        this.target = target;

        // Each view is found by id in source and returned as the requested class. This layout has
        // no title field, so there is one lookup fewer than in the finish popup's binding.
        target.ivHead = ViewFinder.findViewAsType(source, R.id.iv_pop_boost_touse, "field 'ivHead'", ImageView.class);
        target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_touse_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_touse_btn, "field 'tvBtn'", TextView.class);
        target.tvCancle = ViewFinder.findViewAsType(source, R.id.tv_pop_boost_touse_cancle, "field 'tvCancle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a second unbind throw instead of silently clearing the fields
        // again.
        BoostInfoToUsePop target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivHead = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.tvCancle = null;
    }
}
