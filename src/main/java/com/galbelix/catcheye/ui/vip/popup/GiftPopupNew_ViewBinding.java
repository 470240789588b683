/*
 * The constructor finds each required view in the source view by id and stores it in the matching
 * field of the gift panel. The deposit and send views are also kept here, because they get click
 * listeners that call back into the panel. unbind undoes this: it nulls every field it set,
 * removes both listeners and drops the panel reference. A binding can be undone only once; a
 * second unbind throws.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * Binds the gift panel's views (ButterKnife.bind in onCreateContentView) and routes the deposit
 * and send buttons to doDepositCoins and sendGift.
 */
public class GiftPopupNew_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to tell that the bindings are already cleared.
   */
  private GiftPopupNew target;

  /**
   * Kept only so unbind can remove the listener set on the deposit view.
   */
  private View viewDeposit;

  private View viewSend;

  /**
   * Must run on the UI thread; the source view must contain every id looked up here.
   */
  @UiThread
  public GiftPopupNew_ViewBinding(final GiftPopupNew target, View source) {
    this.target = target;

    View view;
    target.ctlPopGiftContentRoot = ViewFinder.findRequiredViewAsType(source, R.id.ctl_pop_gift_content_root, "field 'ctlPopGiftContentRoot'", ConstraintLayout.class);
    target.tvPopGiftRemain = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_gift_remain, "field 'tvPopGiftRemain'", TextView.class);
    // Fetched untyped first because the same view also receives the click listener, then cast for
    // the field.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_gift_deposit, "field 'tvPopGiftDeposit' and method 'doDepositCoins'");
    target.tvPopGiftDeposit = ViewFinder.castView(view, R.id.tv_pop_gift_deposit, "field 'tvPopGiftDeposit'", TextView.class);
    viewDeposit = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through to doDepositCoins.
        target.doDepositCoins(p0);
      }
    });
    target.flipperNotices = ViewFinder.findRequiredViewAsType(source, R.id.flipper_pop_gift_notices, "field 'flipperNotices'", ViewFlipper.class);
    target.stlPopGiftTop = ViewFinder.findRequiredViewAsType(source, R.id.stl_pop_gift_top, "field 'stlPopGiftTop'", SlidingTabLayout.class);
    target.vpPopGift = ViewFinder.findRequiredViewAsType(source, R.id.vp_pop_gift, "field 'vpPopGift'", ViewPager.class);
    target.llIndicatorRoot = ViewFinder.findRequiredViewAsType(source, R.id.ll_pop_gift_indicator_container, "field 'llIndicatorRoot'", LinearLayout.class);
    target.llIndicatorRoot2 = ViewFinder.findRequiredViewAsType(source, R.id.ll_pop_gift_indicator_container2, "field 'llIndicatorRoot2'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_gift_send, "field 'tvPopGiftSend' and method 'sendGift'");
    target.tvPopGiftSend = ViewFinder.castView(view, R.id.tv_pop_gift_send, "field 'tvPopGiftSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        // sendGift takes no argument, so the clicked view is not passed.
        target.sendGift();
      }
    });
    target.tvEmptyDir = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_bag_empty_dir, "field 'tvEmptyDir'", TextView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.pbar_pop_gift_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftPopupNew target = this.target;
    // A second unbind fails loudly here instead of silently clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind takes the throwing
    // path above.
    this.target = null;

    target.ctlPopGiftContentRoot = null;
    target.tvPopGiftRemain = null;
    target.tvPopGiftDeposit = null;
    target.flipperNotices = null;
    target.stlPopGiftTop = null;
    target.vpPopGift = null;
    target.llIndicatorRoot = null;
    target.llIndicatorRoot2 = null;
    target.tvPopGiftSend = null;
    target.tvEmptyDir = null;
    target.progressBar = null;

    // The anonymous listeners hold the final panel reference; removing them stops the views from
    // keeping the panel reachable.
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
