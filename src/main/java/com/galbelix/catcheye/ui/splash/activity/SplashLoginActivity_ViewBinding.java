/*
 * Binds SplashLoginActivity's views by resource id into its fields: the root ConstraintLayout, the
 * top image, the login, Facebook and Google rows, the three "used" marker images, and the
 * privacy-policy text. Both constructors must run on the UI thread. The one-argument form uses the
 * activity window's decor view as the search root. unbind clears every bound field and the target.
 */
package com.galbelix.catcheye.ui.splash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

public class SplashLoginActivity_ViewBinding implements Unbinder {

  private SplashLoginActivity target;

  @UiThread
  public SplashLoginActivity_ViewBinding(SplashLoginActivity target) {
    // Delegates with the decor view, so all nine views must already be in the activity's content
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashLoginActivity_ViewBinding(SplashLoginActivity target, View source) {
    this.target = target;

    // Each field receives the view found under its id, typed as the class passed in, so the field
    // types must match those classes.
    target.ctlRoot = ViewFinder.findViewAsType(source, R.id.ctl_act_splash_page_login, "field 'ctlRoot'", ConstraintLayout.class);
    target.ivSplashTopImg = ViewFinder.findViewAsType(source, R.id.iv_act_splash_page_icon, "field 'ivSplashTopImg'", ImageView.class);
    target.btnLogin = ViewFinder.findViewAsType(source, R.id.btn_splash_page_regist, "field 'btnLogin'", RelativeLayout.class);
    target.rlFaceBook = ViewFinder.findViewAsType(source, R.id.rl_act_splash_facebook, "field 'rlFaceBook'", RelativeLayout.class);
    target.rlGoogle = ViewFinder.findViewAsType(source, R.id.rl_act_splash_google, "field 'rlGoogle'", RelativeLayout.class);
    target.ivPhoneUsed = ViewFinder.findViewAsType(source, R.id.iv_act_splash_phone_used, "field 'ivPhoneUsed'", ImageView.class);
    target.ivGoogleUsed = ViewFinder.findViewAsType(source, R.id.iv_act_splash_goggle_used, "field 'ivGoogleUsed'", ImageView.class);
    target.ivFacebookUsed = ViewFinder.findViewAsType(source, R.id.iv_act_splash_facebook_used, "field 'ivFacebookUsed'", ImageView.class);
    target.tv_privacyPolicyOrTermsBtn = ViewFinder.findViewAsType(source, R.id.tv_privacyPolicyOrTermsBtn, "field 'tv_privacyPolicyOrTermsBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashLoginActivity target = this.target;
    // Once cleared, the binding cannot be reused, and a second unbind call throws
    // IllegalStateException before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity must not use them after unbind.
    target.ctlRoot = null;
    target.ivSplashTopImg = null;
    target.btnLogin = null;
    target.rlFaceBook = null;
    target.rlGoogle = null;
    target.ivPhoneUsed = null;
    target.ivGoogleUsed = null;
    target.ivFacebookUsed = null;
    target.tv_privacyPolicyOrTermsBtn = null;
  }
}
