/*
 * Connects the seven view fields of BuyClubSuccessPopup1 to its layout and sends join-button
 * clicks to doNextStep; unbind undoes both.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyClubSuccessPopup1_ViewBinding implements Unbinder {
  private BuyClubSuccessPopup1 target;

  /**
   * Kept only so that unbind can remove the join button's click listener.
   */
  private View joinView;

  @UiThread
  public BuyClubSuccessPopup1_ViewBinding(final BuyClubSuccessPopup1 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is of another type, naming the
    // quoted field in the message.
    target.tvPopSuccess1Congratulation = Utils.findRequiredViewAsType(source, R.id.tv_pop_success_1_congratulation, "field 'tvPopSuccess1Congratulation'", TextView.class);
    target.tvSuccess1Type10Title = Utils.findRequiredViewAsType(source, R.id.tv_success_1_type10_title, "field 'tvSuccess1Type10Title'", TextView.class);
    target.tvSuccess1Type10Dir02 = Utils.findRequiredViewAsType(source, R.id.tv_success_1_type10_dir_02, "field 'tvSuccess1Type10Dir02'", TextView.class);
    target.tvSuccess1Type10Dir03 = Utils.findRequiredViewAsType(source, R.id.tv_success_1_type10_dir_03, "field 'tvSuccess1Type10Dir03'", TextView.class);
    target.tvSuccess1Des = Utils.findRequiredViewAsType(source, R.id.tv_success_1_des, "field 'tvSuccess1Des'", TextView.class);
    // The join button is looked up once and cast, so the same view serves as both the field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.btn_pop_success_1_join, "field 'btnPopSuccess1Join' and method 'doNextStep'");
    target.btnPopSuccess1Join = Utils.castView(view, R.id.btn_pop_success_1_join, "field 'btnPopSuccess1Join'", TextView.class);
    joinView = view;
    // Rapid repeat clicks are dropped, so a double tap does not call doNextStep and its dismiss
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNextStep();
      }
    });
    target.ctlPopSuccess1Container = Utils.findRequiredViewAsType(source, R.id.ctl_pop_success_1_container, "field 'ctlPopSuccess1Container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyClubSuccessPopup1 target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopSuccess1Congratulation = null;
    target.tvSuccess1Type10Title = null;
    target.tvSuccess1Type10Dir02 = null;
    target.tvSuccess1Type10Dir03 = null;
    target.tvSuccess1Des = null;
    target.btnPopSuccess1Join = null;
    target.ctlPopSuccess1Container = null;

    // Removing the listener stops the button from calling into the popup after unbind.
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
