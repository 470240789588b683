/*
 * Binds SplashActivity's five error-card views by resource id into its public fields, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.galbelix.catcheye.ui.splash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

public class SplashActivity_ViewBinding implements Unbinder {

  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup's string names the target field, paired with the expected view type.
    target.ctl_item_card_container = ViewFinder.findViewAsType(source, R.id.cv_empty, "field 'ctl_item_card_container'", CardView.class);
    target.iv_item_card_error_icon = ViewFinder.findViewAsType(source, R.id.iv_item_card_error_icon, "field 'iv_item_card_error_icon'", ImageView.class);
    target.tv_item_card_error_desc = ViewFinder.findViewAsType(source, R.id.tv_item_card_error_desc, "field 'tv_item_card_error_desc'", TextView.class);
    target.tv_item_card_error_sub_desc = ViewFinder.findViewAsType(source, R.id.tv_item_card_error_sub_desc, "field 'tv_item_card_error_sub_desc'", TextView.class);
    target.tv_item_card_error_btn = ViewFinder.findViewAsType(source, R.id.tv_item_card_error_btn, "field 'tv_item_card_error_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call drops the target
    // reference before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctl_item_card_container = null;
    target.iv_item_card_error_icon = null;
    target.tv_item_card_error_desc = null;
    target.tv_item_card_error_sub_desc = null;
    target.tv_item_card_error_btn = null;
  }
}
