/*
 * Binds VideoVerifyPopup's public view fields to views in an inflated layout and sends join-button
 * clicks to doNextStep; unbind reverses this. The constructor fills each field by id and fails
 * with the quoted field description when a view is missing or has the wrong type. unbind may run
 * once: it clears the target and fields and detaches the click listener.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoVerifyPopup_ViewBinding implements Unbinder {

    private VideoVerifyPopup target;
    /**
     * Kept so unbind can still detach the join button's listener after the target's fields have
     * been nulled.
     */
    private View joinNow;

    @UiThread
    public VideoVerifyPopup_ViewBinding(VideoVerifyPopup target, View source) {
        this.target = target;
        target.tvVideoVerifyType10Title = Utils.findRequiredViewAsType(source, R.id.tv_video_verify_type10_title, "field 'tvVideoVerifyType10Title'", TextView.class);
        target.tvVideoVerifyDes = Utils.findRequiredViewAsType(source, R.id.tv_video_verify_des, "field 'tvVideoVerifyDes'", TextView.class);
        target.llVideoVerifyIcon = Utils.findRequiredViewAsType(source, R.id.ll_video_verify_icon, "field 'llVideoVerifyIcon'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_pop_video_verify_join, "field 'btnPopVideoVerifyJoin' and method 'doNextStep'");
        target.btnPopVideoVerifyJoin = Utils.castView(view, R.id.btn_pop_video_verify_join, "field 'btnPopVideoVerifyJoin'", TextView.class);
        joinNow = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // doNextStep once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doNextStep();
            }
        });
        target.ctlPopVideoVerifyContainer = Utils.findRequiredViewAsType(source, R.id.ctl_pop_video_verify_container, "field 'ctlPopVideoVerifyContainer'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoVerifyPopup target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvVideoVerifyType10Title = null;
        target.tvVideoVerifyDes = null;
        target.llVideoVerifyIcon = null;
        target.btnPopVideoVerifyJoin = null;
        target.ctlPopVideoVerifyContainer = null;
        joinNow.setOnClickListener(null);
        joinNow = null;
    }
}
