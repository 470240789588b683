/*
 * Connects a VipUrgentChatPop to the views under a given root view. The constructor looks up five
 * views by id, stores them in the popup's fields and wires the back button's clicks to
 * closeDismiss. unbind later clears those fields and the listener, and it can run only once per
 * binding.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class VipUrgentChatPop_ViewBinding implements Unbinder {
  private VipUrgentChatPop target;

  private View backBtnView;

  @UiThread
  public VipUrgentChatPop_ViewBinding(VipUrgentChatPop target, View source) {
    this.target = target;

    View view;
    target.siv_userImg = ViewFinder.findViewAsType(source, R.id.siv_userImg, "field 'siv_userImg'", ImageView.class);
    target.iv_userTitle = ViewFinder.findViewAsType(source, R.id.iv_userTitle, "field 'iv_userTitle'", TextView.class);
    target.iv_userDesc = ViewFinder.findViewAsType(source, R.id.iv_userDesc, "field 'iv_userDesc'", TextView.class);
    target.tv_userBtnName = ViewFinder.findViewAsType(source, R.id.tv_userBtnName, "field 'tv_userBtnName'", TextView.class);
    view = ViewFinder.findView(source, R.id.iv_backBtn, "field 'iv_backBtn' and method 'closeDismiss'");
    target.iv_backBtn = ViewFinder.castView(view, R.id.iv_backBtn, "field 'iv_backBtn'", ImageView.class);
    // The back button view is also kept here because unbind nulls the target's field before it
    // detaches the click listener.
    backBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each click that reaches doClick is passed to the popup's closeDismiss along with the
        // clicked view.
        target.closeDismiss(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipUrgentChatPop target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_userImg = null;
    target.iv_userTitle = null;
    target.iv_userDesc = null;
    target.tv_userBtnName = null;
    target.iv_backBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
