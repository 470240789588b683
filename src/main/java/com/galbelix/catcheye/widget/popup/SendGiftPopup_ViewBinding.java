/*
 * Connects a SendGiftPopup to its inflated layout: the constructor finds each view by id, stores
 * it in the matching popup field and wires the deposit and send views to doDepositCoins and
 * sendGift. ButterKnife.bind in the popup's onCreateContentView reaches this constructor, and
 * unbind undoes the work once.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SendGiftPopup_ViewBinding implements Unbinder {
    private SendGiftPopup target;

    /**
     * These keep the two clickable views so unbind can remove their listeners after the popup's
     * fields are cleared.
     */
    private View view2131364979;
    private View view2131364982;

    @UiThread
    public SendGiftPopup_ViewBinding(SendGiftPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is not in the layout or the view has another
        // type, quoting the field name, so a layout change fails at bind time rather than as a
        // later null.
        target.rlGify = Utils.findRequiredViewAsType(source, R.id.rv_pop_send_gift, "field 'rlGify'", RecyclerView.class);
        target.tvPopGiftRemain = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_gift_remain, "field 'tvPopGiftRemain'", TextView.class);
        // The deposit view is found once and serves both as the field and as the click source; the
        // send view below works the same way.
        view = Utils.findRequiredView(source, R.id.tv_pop_send_gift_deposit, "field 'tvPopGiftDeposit' and method 'doDepositCoins'");
        target.tvPopGiftDeposit = Utils.castView(view, R.id.tv_pop_send_gift_deposit, "field 'tvPopGiftDeposit'", TextView.class);
        view2131364979 = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the
        // main thread, which guards deposit and send against rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doDepositCoins(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pop_send_gift_send, "field 'tvPopGiftSend' and method 'sendGift'");
        target.tvPopGiftSend = Utils.castView(view, R.id.tv_pop_send_gift_send, "field 'tvPopGiftSend'", TextView.class);
        view2131364982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendGift(v);
            }
        });
        target.ctlPopGiftContentRoot = Utils.findRequiredViewAsType(source, R.id.ctl_pop_send_gift_content_root, "field 'ctlPopGiftContentRoot'", ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbar_pop_send_gift_loading, "field 'progressBar'", ProgressBar.class);
        target.llIndicatorRoot = Utils.findRequiredViewAsType(source, R.id.ll_pop_send_gift_indicator_container, "field 'llIndicatorRoot'", LinearLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_pop_send_gift_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_gift_name, "field 'tvName'", TextView.class);
        target.tvCurrentCoin = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_gift_current_coin, "field 'tvCurrentCoin'", TextView.class);
        target.tvSendSucess = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_gift_success, "field 'tvSendSucess'", TextView.class);
        target.tvSendSucessBtn = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_gift_success_btn, "field 'tvSendSucessBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendGiftPopup target = this.target;
        // A second unbind throws; target is cleared first so the binding keeps no reference to the
        // popup afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlGify = null;
        target.tvPopGiftRemain = null;
        target.tvPopGiftDeposit = null;
        target.tvPopGiftSend = null;
        target.ctlPopGiftContentRoot = null;
        target.progressBar = null;
        target.llIndicatorRoot = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvCurrentCoin = null;
        target.tvSendSucess = null;
        target.tvSendSucessBtn = null;

        view2131364979.setOnClickListener(null);
        view2131364979 = null;
        view2131364982.setOnClickListener(null);
        view2131364982 = null;
    }
}
