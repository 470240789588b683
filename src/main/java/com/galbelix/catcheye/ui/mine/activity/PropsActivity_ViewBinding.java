/*
 * Fills PropsActivity's seven view fields from its window and clears them again, in the same way
 * as the other binding classes. The one-argument constructor roots the lookups at the decor view;
 * the two-argument one assigns each field once. unbind clears the stored target and all fields,
 * and a second call throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class PropsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that to refuse a second call.
     */
    private PropsActivity target;

    @UiThread
    public PropsActivity_ViewBinding(PropsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropsActivity_ViewBinding(PropsActivity target, View source) {
        this.target = target;

        // Every id looked up here must exist in the activity_props layout returned by getLayoutId,
        // with the view type given.
        target.tvVipTitle = ViewFinder.findViewAsType(source, R.id.tv_act_props_vip_title, "field 'tvVipTitle'", TextView.class);
        target.tvVipTips = ViewFinder.findViewAsType(source, R.id.tv_act_props_vip_tips, "field 'tvVipTips'", TextView.class);
        target.tvListTitle = ViewFinder.findViewAsType(source, R.id.tv_act_props_list_title, "field 'tvListTitle'", TextView.class);
        target.tvListTips = ViewFinder.findViewAsType(source, R.id.tv_act_props_list_tips, "field 'tvListTips'", TextView.class);
        target.rvProps = ViewFinder.findViewAsType(source, R.id.rv_act_props, "field 'rvProps'", RecyclerView.class);
        target.rvPropsTop = ViewFinder.findViewAsType(source, R.id.rv_act_props_top, "field 'rvPropsTop'", RecyclerView.class);
        // positionView is a plain View, so the untyped findView is used.
        target.positionView = ViewFinder.findView(source, R.id.position_view, "field 'positionView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so an unbind that runs again stops at the null
        // check.
        PropsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVipTitle = null;
        target.tvVipTips = null;
        target.tvListTitle = null;
        target.tvListTips = null;
        target.rvProps = null;
        target.rvPropsTop = null;
        target.positionView = null;
    }
}
