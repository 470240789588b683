/*
 * Binds the retain popup's title, coupon list, description, button and close icon to its fields.
 * Taps on the button and the content area go to doGetFreeGift through DebouncedClickListener. The
 * close icon gets no listener here, because the popup sets one when it renders data. unbind clears
 * the five fields and both listeners.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class VisitiedRetainPopup_ViewBinding implements Unbinder {
  private VisitiedRetainPopup target;

  private View viewBtn;

  private View viewContent;

  @UiThread
  public VisitiedRetainPopup_ViewBinding(final VisitiedRetainPopup target, View source) {
    this.target = target;

    View view;
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_retain_visity_title, "field 'tvTitle'", TextView.class);
    target.rvRetain = ViewFinder.findRequiredViewAsType(source, R.id.rv_pop_retain_visity, "field 'rvRetain'", RecyclerView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_retain_visity_des, "field 'tvDesc'", TextView.class);
    // The button is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_retain_visity_btn, "field 'tvBtn' and method 'doGetFreeGift'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_retain_visity_btn, "field 'tvBtn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetFreeGift(v);
      }
    });
    target.ivClose = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_retain_visity_close, "field 'ivClose'", ImageView.class);
    // The content area has no field and only routes taps to doGetFreeGift.
    view = ViewFinder.findRequiredView(source, R.id.ctl_pop_retain_visity_content, "method 'doGetFreeGift'");
    viewContent = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetFreeGift(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitiedRetainPopup target = this.target;
    // Guards against a second unbind, which would otherwise touch listeners that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvRetain = null;
    target.tvDesc = null;
    target.tvBtn = null;
    target.ivClose = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
