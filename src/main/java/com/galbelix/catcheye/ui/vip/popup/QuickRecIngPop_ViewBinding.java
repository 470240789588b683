/*
 * Connects a QuickRecIngPop to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the target's fields, then sends clicks on the action button
 * to doGetFreeGift. unbind later clears those fields and that listener. The button view gets its
 * own field because unbind still needs it after the target reference is dropped, and unbind may
 * run once per binding.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class QuickRecIngPop_ViewBinding implements Unbinder {
  private QuickRecIngPop target;

  private View tvPopQuickRecBtnView;

  @UiThread
  public QuickRecIngPop_ViewBinding(final QuickRecIngPop target, View source) {
    this.target = target;

    View view;
    target.ivPopQuickRecBlue = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_quick_rec_blue, "field 'ivPopQuickRecBlue'", ImageView.class);
    target.ivPopQuickRecRed = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_quick_rec_red, "field 'ivPopQuickRecRed'", ImageView.class);
    target.ivAnim = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_quick_rec_anim, "field 'ivAnim'", ImageView.class);
    target.rlPopQieckRec = ViewFinder.findRequiredViewAsType(source, R.id.rl_pop_qieck_rec, "field 'rlPopQieckRec'", RelativeLayout.class);
    target.cdvPopQuickRecCount = ViewFinder.findRequiredViewAsType(source, R.id.cdv_pop_quick_rec_count, "field 'cdvPopQuickRecCount'", CountdownView.class);
    target.tvPopQuickRecContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_quick_rec_content, "field 'tvPopQuickRecContent'", TextView.class);
    // The button is fetched once as a plain View and then cast, so the same instance serves the
    // target field, the saved field and the click listener below.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn' and method 'doGetFreeGift'");
    target.tvPopQuickRecBtn = ViewFinder.castView(view, R.id.tv_pop_quick_rec_btn, "field 'tvPopQuickRecBtn'", TextView.class);
    tvPopQuickRecBtnView = view;
    // The handler overrides doClick of DebouncedClickListener and passes the tapped view straight
    // on to doGetFreeGift.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetFreeGift(v);
      }
    });
    target.ctlPopQuickRecContent = ViewFinder.findRequiredViewAsType(source, R.id.ctl_pop_quick_rec_content, "field 'ctlPopQuickRecContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRecIngPop target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopQuickRecBlue = null;
    target.ivPopQuickRecRed = null;
    target.ivAnim = null;
    target.rlPopQieckRec = null;
    target.cdvPopQuickRecCount = null;
    target.tvPopQuickRecContent = null;
    target.tvPopQuickRecBtn = null;
    target.ctlPopQuickRecContent = null;

    // Removing the listener drops the anonymous handler, which still holds the old target through
    // the captured final constructor parameter.
    tvPopQuickRecBtnView.setOnClickListener(null);
    tvPopQuickRecBtnView = null;
  }
}
