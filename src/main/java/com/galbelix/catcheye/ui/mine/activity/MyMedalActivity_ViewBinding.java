/*
 * Connects MyMedalActivity's annotated fields to their views by resource id, and wires the bottom
 * button to doIssueMedalDynamic through a debounced click listener. The constructor fills the
 * fields, and unbind must run once afterwards to null them and detach the listener.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class MyMedalActivity_ViewBinding implements Unbinder {
    private MyMedalActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View clickView2131364313;

    @UiThread
    public MyMedalActivity_ViewBinding(MyMedalActivity target) {
        // Without an explicit root view, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedalActivity_ViewBinding(final MyMedalActivity target, View source) {
        this.target = target;

        View view;
        target.flParent = ViewFinder.findRequiredViewAsType(source, R.id.ctl_act_medal_parent, "field 'flParent'", ViewGroup.class);
        target.llHeaderContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_act_medal_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        target.headerView = ViewFinder.findRequiredView(source, R.id.view_header_comment_root, "field 'headerView'");
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_act_medal, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rlv_act_medal, "field 'recyclerView'", RecyclerView.class);
        target.flBtnContainer = ViewFinder.findRequiredView(source, R.id.fl_act_medal_btn_container, "field 'flBtnContainer'");
        // One lookup gives both the tvBtn field and the view that gets the click handler.
        view = ViewFinder.findRequiredView(source, R.id.tv_act_medal_btn, "field 'tvBtn' and method 'doIssueMedalDynamic'");
        target.tvBtn = ViewFinder.castView(view, R.id.tv_act_medal_btn, "field 'tvBtn'", TextView.class);
        clickView2131364313 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.doIssueMedalDynamic(view);
            }
        });
        target.positionView = ViewFinder.findRequiredView(source, R.id.position_view, "field 'positionView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMedalActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target first, so this binding no longer holds the activity.
        this.target = null;

        target.flParent = null;
        target.llHeaderContainer = null;
        target.headerView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.flBtnContainer = null;
        target.tvBtn = null;
        target.positionView = null;

        // Detaches the click listener so that the view no longer calls into the activity.
        clickView2131364313.setOnClickListener(null);
        clickView2131364313 = null;
    }
}
