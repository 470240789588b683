/*
 * Connects BagPopup's public view fields to the views in its popup layout and wires the close icon
 * to dismissThis. The constructor looks each view up by id, failing if a view is missing or of the
 * wrong type, and attaches a debouncing click listener to the close icon. unbind may run once
 * only: it clears every field, the target and the listener.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;

public class BagPopup_ViewBinding implements Unbinder {
    private BagPopup target;

    /**
     * Kept so unbind can remove the click listener after the target's ivClose field has been set
     * to null.
     */
    private View closeView;

    @UiThread
    public BagPopup_ViewBinding(final BagPopup target, View source) {
        this.target = target;

        target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.ctl_pop_bag_container, "field 'ctlContainer'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_bag_title, "field 'tvTitle'", TextView.class);
        // The close view is looked up once and used both for the ivClose field and for the click
        // listener, so the description names both in any failure message.
        View view = Utils.findRequiredView(source, R.id.iv_pop_bag_back_close, "field 'ivClose' and method 'dismissThis'");
        target.ivClose = Utils.castView(view, R.id.iv_pop_bag_back_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissThis(v);
            }
        });

        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2_pop_bag, "field 'viewPager2'", ViewPager2.class);
        target.llIndicatorRoot = Utils.findRequiredViewAsType(source, R.id.ll_pop_bag_indicator_container, "field 'llIndicatorRoot'", LinearLayout.class);
        target.tvEmptyDir = Utils.findRequiredViewAsType(source, R.id.tv_pop_bag_empty_dir, "field 'tvEmptyDir'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbar_pop_bag, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BagPopup target = this.target;
        // A second call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlContainer = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.viewPager2 = null;
        target.llIndicatorRoot = null;
        target.tvEmptyDir = null;
        target.progressBar = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
