/*
 * Binds FreeGiftPopup's four view fields from an inflated root. The button and the content
 * container each get a DebouncedClickListener that forwards to doResponse. Both views are kept, so
 * unbind can detach those listeners after nulling the popup's fields. A second unbind throws
 * IllegalStateException.
 */
package com.galbelix.catcheye.widget.popup;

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

public class FreeGiftPopup_ViewBinding implements Unbinder {
  private FreeGiftPopup target;

  private View tvBtnView;

  private View ctContentView;

  @UiThread
  public FreeGiftPopup_ViewBinding(FreeGiftPopup target, View source) {
    this.target = target;

    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_free_gift_img, "field 'ivImg'", ImageView.class);
    View view;
    // Looked up once for both the field and the click handler, then cast to TextView.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_free_gift_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_free_gift_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doResponse(v);
      }
    });
    target.tvSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_free_gift_subtitle, "field 'tvSubtitle'", TextView.class);
    // The content container triggers the same doResponse as the button, so a tap anywhere on it
    // sends or dismisses exactly as the button does.
    view = ViewFinder.findRequiredView(source, R.id.ct_content, "field 'ctContent' and method 'doResponse'");
    target.ctContent = ViewFinder.castView(view, R.id.ct_content, "field 'ctContent'", ConstraintLayout.class);
    ctContentView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doResponse(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeGiftPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvBtn = null;
    target.tvSubtitle = null;
    target.ctContent = null;

    // The listeners are removed so these views no longer hold the popup through the anonymous
    // classes, which capture target.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ctContentView.setOnClickListener(null);
    ctContentView = null;
  }
}
