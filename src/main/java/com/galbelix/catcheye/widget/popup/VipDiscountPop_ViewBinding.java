/*
 * Assigns each of VipDiscountPop's ten public view fields from the inflated layout by id, and
 * clears them all in unbind. Each lookup fails with the quoted field description when the id is
 * missing or the view has another type. No click listeners are attached here; the popup wires its
 * own in bindView.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.galbelix.catcheye.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import butterknife.internal.Utils;

public class VipDiscountPop_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as the sign that bindings were
     * already cleared.
     */
    private VipDiscountPop target;


    @UiThread
    public VipDiscountPop_ViewBinding(VipDiscountPop pop, View source) {
        // Recorded before the lookups, which assign through the parameter, so unbind can reach the
        // same popup later.
        target = pop;
        pop.ClVipDiscount = Utils.findRequiredViewAsType(source, R.id.cl_vip_discount, "field 'ClVipDiscount'", QMUIConstraintLayout.class);
        pop.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_vip_discount_close, "field 'ivClose'", ImageView.class);
        pop.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_title, "field 'tvTitle'", TextView.class);
        pop.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_current, "field 'tvCurrent'", TextView.class);
        pop.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_origin, "field 'tvOrigin'", TextView.class);
        pop.llContent = Utils.findRequiredViewAsType(source, R.id.ll_vip_discount_content, "field 'llContent'", LinearLayout.class);
        pop.rlCount = Utils.findRequiredViewAsType(source, R.id.rl_vip_discount_count, "field 'rlCount'", RelativeLayout.class);
        pop.countdownView = Utils.findRequiredViewAsType(source, R.id.cv_vip_discount_count, "field 'countdownView'", CountdownView.class);
        pop.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_count, "field 'tvCount'", TextView.class);
        pop.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_btn, "field 'tvBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipDiscountPop pop = target;
        // A second unbind throws IllegalStateException rather than clearing twice.
        if (pop == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped before the fields are nulled, so this binder no longer holds the popup and a
        // repeat call hits the check above.
        target = null;
        pop.ClVipDiscount = null;
        pop.ivClose = null;
        pop.tvTitle = null;
        pop.tvCurrent = null;
        pop.tvOrigin = null;
        pop.llContent = null;
        pop.rlCount = null;
        pop.countdownView = null;
        pop.tvCount = null;
        pop.tvBtn = null;
    }
}
