/*
 * ButterKnife binding for BuyCoinByBCPopup. The constructor finds each annotated view in the
 * inflated layout, casts it to the field's type and assigns it to the popup. It also attaches
 * debouncing click listeners that call doViewMyCoins and doClose. unbind nulls every bound field,
 * detaches both listeners and works only once.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;

public class BuyCoinByBCPopup_ViewBinding implements Unbinder {
    private BuyCoinByBCPopup target;

    /**
     * Kept only so unbind can detach the click listeners set on these two views.
     */
    private View dismissView;
    private View remainCoinView;

    @UiThread
    public BuyCoinByBCPopup_ViewBinding(BuyCoinByBCPopup target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the given description, when the id is missing
        // from the layout or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_coin_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_pop_buy_coin_remain, "field 'tvRemainCoin' and method 'doViewMyCoins'");
        target.tvRemainCoin = Utils.castView(view, R.id.tv_pop_buy_coin_remain, "field 'tvRemainCoin'", TextView.class);
        remainCoinView = view;
        // The debouncing listener filters repeated clicks before forwarding to the popup's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doViewMyCoins(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_pop_buy_coin_dismiss, "field 'ivDismiss' and method 'doClose'");
        target.ivDismiss = Utils.castView(view, R.id.iv_pop_buy_coin_dismiss, "field 'ivDismiss'", ImageView.class);
        dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClose(p0);
            }
        });

        target.rlvCoins = Utils.findRequiredViewAsType(source, R.id.rlv_pop_buy_coin, "field 'rlvCoins'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_coin_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyCoinByBCPopup target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRemainCoin = null;
        target.ivDismiss = null;
        target.rlvCoins = null;
        target.tvDesc = null;

        remainCoinView.setOnClickListener(null);
        remainCoinView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
