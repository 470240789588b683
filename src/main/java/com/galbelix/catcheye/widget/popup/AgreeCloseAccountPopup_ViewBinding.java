/*
 * Wires the close-account popup's consent and cancel labels to its addWechat and cancle methods
 * through ButterKnife's debouncing click listeners, and unbind detaches them. Lookups fail if
 * either id is missing.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgreeCloseAccountPopup_ViewBinding implements Unbinder {
  private AgreeCloseAccountPopup target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View consentView;

  private View cancelView;

  @UiThread
  public AgreeCloseAccountPopup_ViewBinding(AgreeCloseAccountPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_popup_closeaccount_consent, "method 'addWechat'");
    consentView = view;
    // ButterKnife's debouncing listener drops a rapid repeat tap, so one tap forwards one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addWechat(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_popup_closeaccount_cancel, "method 'cancle'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancle(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops late taps from calling into a detached popup.
    consentView.setOnClickListener(null);
    consentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
