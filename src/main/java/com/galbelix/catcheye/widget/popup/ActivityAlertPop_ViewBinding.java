/*
 * Binds the four view fields of ActivityAlertPop to views found by id in the inflated content, and
 * nulls them on unbind. Unlike the ActivityAlertPopNew binding, it has no tvImg field.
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

public class ActivityAlertPop_ViewBinding implements Unbinder {
    private ActivityAlertPop target;

    @UiThread
    public ActivityAlertPop_ViewBinding(ActivityAlertPop target, View source) {
        this.target = target;

        // Each lookup passes the id, a label naming the target field, and the expected class.
        target.ivAlert = ViewFinder.findViewAsType(source, R.id.iv_pop_activity_alert, "field 'ivAlert'", ImageView.class);
        target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_activity_alert_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_pop_activity_alert_btn, "field 'tvBtn'", TextView.class);
        target.ctContainer = ViewFinder.findViewAsType(source, R.id.ct_activity_alert, "field 'ctContainer'", QMUIConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAlertPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // running again.
        this.target = null;

        target.ivAlert = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.ctContainer = null;
    }
}
