/*
 * Binds the five view fields of ActivityAlertPopNew to views found by id in the inflated content,
 * and clears them again on unbind. The constructor fills the fields in one pass. unbind can run
 * only once: it clears its own target first and throws on a second call.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import binding.ViewFinder;

public class ActivityAlertPopNew_ViewBinding implements Unbinder {
    private ActivityAlertPopNew target;

    @UiThread
    public ActivityAlertPopNew_ViewBinding(ActivityAlertPopNew target, View source) {
        this.target = target;

        // Each lookup passes ViewFinder.findViewAsType the view id, a label naming the field, and
        // the expected view class.
        target.ivAlert = ViewFinder.findViewAsType(source, R.id.iv_pop_activity_alert, "field 'ivAlert'", ImageView.class);
        target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_activity_alert_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_pop_activity_alert_btn, "field 'tvBtn'", TextView.class);
        target.tvImg = ViewFinder.findViewAsType(source, R.id.tv_pop_activity_alert_img, "field 'tvImg'", TextView.class);
        target.ctContainer = ViewFinder.findViewAsType(source, R.id.ct_activity_alert, "field 'ctContainer'", QMUIConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAlertPopNew target = this.target;
        // A second unbind finds target null and throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAlert = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.tvImg = null;
        target.ctContainer = null;
    }
}
