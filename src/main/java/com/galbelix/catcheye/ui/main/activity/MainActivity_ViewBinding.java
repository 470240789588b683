/*
 * Binds twelve MainActivity view fields, from the status-bar proxy and navigation bar to the badge
 * text views and icons, by resource id under a root view, and nulls them all in unbind. Each
 * binding fails fast through ButterKnife's required lookups, so the layout given as root must
 * contain every listed id.
 */
package com.galbelix.catcheye.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.easynavigation.view.EasyNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Delegates with the window's decor view as root, so MainActivity's content view has to be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // viewStatusBarProxy and viewLine are looked up as plain View with no type check, while
        // the others must match their declared types or the lookup throws.
        target.viewStatusBarProxy = Utils.findRequiredView(source, R.id.view_act_main_statusbar_proxy, "field 'viewStatusBarProxy'");
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", EasyNavigationBar.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_act_main_line, "field 'viewLine'");
        target.tvMsgCountShow = Utils.findRequiredViewAsType(source, R.id.tv_act_main_msg_count_show, "field 'tvMsgCountShow'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_act_main_msg_head, "field 'ivHead'", ShapeableImageView.class);
        target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_act_main_msg_red, "field 'tvRed'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_act_main_like_red, "field 'tvLikeNum'", TextView.class);
        target.tvActMainMineRed = Utils.findRequiredViewAsType(source, R.id.tv_act_main_mine_red, "field 'tvActMainMineRed'", TextView.class);
        target.ctContianer = Utils.findRequiredViewAsType(source, R.id.ct_act_main_cantianer, "field 'ctContianer'", ConstraintLayout.class);
        target.mainAllView = Utils.findRequiredViewAsType(source, R.id.mainAllView, "field 'mainAllView'", FrameLayout.class);
        target.ivLdIcon = Utils.findRequiredViewAsType(source, R.id.iv_ldIcon, "field 'ivLdIcon'", ImageView.class);
        target.ivSkin3Icon = Utils.findRequiredViewAsType(source, R.id.ivSkin3Icon, "field 'ivSkin3Icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw instead of running again.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity keeps no
        // references to these views after unbinding.
        target.viewStatusBarProxy = null;
        target.navigationBar = null;
        target.viewLine = null;
        target.tvMsgCountShow = null;
        target.ivHead = null;
        target.tvRed = null;
        target.tvLikeNum = null;
        target.tvActMainMineRed = null;
        target.ctContianer = null;
        target.mainAllView = null;
        target.ivLdIcon = null;
        target.ivSkin3Icon = null;
    }
}
