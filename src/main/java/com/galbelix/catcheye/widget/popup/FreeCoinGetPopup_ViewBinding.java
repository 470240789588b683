/*
 * Binds FreeCoinGetPopup's seven view fields from an inflated root and attaches click forwarding
 * to two of them. The button and the content container each get a DebouncedClickListener whose
 * doClick calls the popup's doGetFreeCoins. Both views are kept in private fields, so unbind can
 * remove those listeners after nulling the popup's fields.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class FreeCoinGetPopup_ViewBinding implements Unbinder {
  private FreeCoinGetPopup target;

  /**
   * Kept only so that unbind can clear this view's click listener; it is set in the constructor.
   */
  private View tvBtnView;

  private View ctContentView;

  @UiThread
  public FreeCoinGetPopup_ViewBinding(FreeCoinGetPopup target, View source) {
    this.target = target;

    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_free_coin_get_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_free_coin_get_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_free_coin_get_desc, "field 'tvDesc'", TextView.class);
    target.tvSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_free_coin_get_subtitle, "field 'tvSubTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both. castView then checks the view as a TextView.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_free_coin_get_btn, "field 'tvBtn' and method 'doGetFreeCoins'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_free_coin_get_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetFreeCoins(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ct_pop_free_coin_get_content, "field 'ctContent' and method 'doGetFreeCoins'");
    target.ctContent = ViewFinder.castView(view, R.id.ct_pop_free_coin_get_content, "field 'ctContent'", ConstraintLayout.class);
    ctContentView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetFreeCoins(v);
      }
    });
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.pbar_pop_free_get_coin, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Works only once: a second call throws because target is already null. The listener removal at
   * the end relies on the constructor having set tvBtnView and ctContentView.
   */
  @Override
  @CallSuper
  public void unbind() {
    FreeCoinGetPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvSubTitle = null;
    target.tvBtn = null;
    target.ctContent = null;
    target.progressBar = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ctContentView.setOnClickListener(null);
    ctContentView = null;
  }
}
