/*
 * Connects GoldFragment's annotated view fields and click handlers to the views under a given
 * root, in the form ButterKnife generates. The constructor looks up each required view by id and
 * casts it to its field type. For the three clickable views it keeps the raw view and installs a
 * debounced listener that forwards to doWithdrawal, gotoUrl or gotoHelp. unbind undoes this: it
 * clears the target's fields, removes those listeners and drops the target, so a second unbind
 * throws.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoldFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private GoldFragment target;

    @UiThread
    public GoldFragment_ViewBinding(GoldFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // has another view type, so the layout must contain every id looked up here.
        target.tvCoinCurrent = Utils.findRequiredViewAsType(source, R.id.tv_coin_current, "field 'tvCoinCurrent'", TextView.class);
        target.mTopViewRoot = Utils.findRequiredViewAsType(source, R.id.cl_coin_top, "field 'mTopViewRoot'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_fg_coin, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fg_coin, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        // The description names both the field and the method because this one view serves both;
        // the view is also kept in withdrawalView so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tv_withdrawal' and method 'doWithdrawal'");
        target.tv_withdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tv_withdrawal'", TextView.class);
        withdrawalView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
        // sends only one withdraw check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doWithdrawal(v);
            }
        });
        target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
        target.tv_goods_content = Utils.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'tv_goods_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_goto, "field 'tv_goto' and method 'gotoUrl'");
        target.tv_goto = Utils.castView(view, R.id.tv_goto, "field 'tv_goto'", TextView.class);
        gotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoUrl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'gotoHelp'");
        target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoHelp(v);
            }
        });
        // view_coin_line is declared as a plain View, so no cast is needed.
        target.view_coin_line = Utils.findRequiredView(source, R.id.view_coin_line, "field 'view_coin_line'");
        target.rl_withwarl = Utils.findRequiredViewAsType(source, R.id.rl_withwarl, "field 'rl_withwarl'", RelativeLayout.class);
        target.tv_coin_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_coin_withdrawal, "field 'tv_coin_withdrawal'", TextView.class);
        target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_coin_btn, "field 'tvCharge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first and a later unbind sees null.
        GoldFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCoinCurrent = null;
        target.mTopViewRoot = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tv_withdrawal = null;
        target.ll_goods = null;
        target.tv_goods_content = null;
        target.tv_goto = null;
        target.iv_help = null;
        target.view_coin_line = null;
        target.rl_withwarl = null;
        target.tv_coin_withdrawal = null;
        target.tvCharge = null;

        // The listeners capture the target fragment, so removing them lets it be collected after
        // unbind.
        withdrawalView.setOnClickListener(null);
        withdrawalView = null;
        gotoView.setOnClickListener(null);
        gotoView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }

    /**
     * Set only in the constructor; unbind assumes all three are non-null.
     */
    private View withdrawalView;
    private View gotoView;
    private View helpView;
}
