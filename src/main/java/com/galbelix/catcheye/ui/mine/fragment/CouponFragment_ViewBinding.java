/*
 * Binds CouponFragment's text view, list and refresh layout by id from the given root view, and
 * clears those fields again on unbind.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.tvFgCoupon = ViewFinder.find(source, R.id.tv_fg_coupon, "field 'tvFgCoupon'", TextView.class);
    target.recyclerView = ViewFinder.find(source, R.id.rlv_fg_coupon, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = ViewFinder.find(source, R.id.smart_fg_coupon, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding cannot be used again.
    this.target = null;

    target.tvFgCoupon = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
