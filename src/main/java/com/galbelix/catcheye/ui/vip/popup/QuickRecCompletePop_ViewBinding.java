/*
 * Fills QuickRecCompletePop's view fields from the inflated layout and wires the button's click to
 * doGetFreeGift; unbind clears those fields and detaches the listener. The button view is kept so
 * the listener can be removed after the target fields are nulled.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class QuickRecCompletePop_ViewBinding implements Unbinder {
  private QuickRecCompletePop target;

  /**
   * Held only so unbind can detach the click listener after the target's fields are cleared.
   */
  private View recBtnView;

  @UiThread
  public QuickRecCompletePop_ViewBinding(final QuickRecCompletePop target, View source) {
    this.target = target;

    View view;
    target.ivPopQuickCom = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_quick_com, "field 'ivPopQuickCom'", ImageView.class);
    target.tvPopQuickCom = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_quick_com, "field 'tvPopQuickCom'", TextView.class);
    target.tvPopQuickContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_quick_content, "field 'tvPopQuickContent'", TextView.class);
    // The button is looked up once and used for both the field and the click listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn' and method 'doGetFreeGift'");
    target.tvPopQuickRecBtn = ViewFinder.castView(view, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn'", TextView.class);
    recBtnView = view;
    // DebouncedClickListener calls doClick, which forwards to the popup's doGetFreeGift.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetFreeGift(v);
      }
    });
    target.ctlPopQuickComContent = ViewFinder.findRequiredViewAsType(source, R.id.ctl_pop_quick_com_content, "field 'ctlPopQuickComContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRecCompletePop target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopQuickCom = null;
    target.tvPopQuickCom = null;
    target.tvPopQuickContent = null;
    target.tvPopQuickRecBtn = null;
    target.ctlPopQuickComContent = null;

    // Removing the listener drops the button's reference back to this binding and the popup.
    recBtnView.setOnClickListener(null);
    recBtnView = null;
  }
}
