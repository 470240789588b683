/*
 * Connects SettingsActivity to its layout. Each annotated field is looked up by id under a root
 * view, cast to its declared type and assigned. Each click or checked-change handler is attached
 * as a listener that calls the matching activity method. Views that carry listeners are also kept
 * in private fields, so unbind can detach them later. unbind reverses the field assignments and
 * listeners once; a second call throws.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null value to detect a repeated call.
   */
  private SettingsActivity target;

  /**
   * Only views that received a listener are kept here, one field per view, so unbind can remove
   * each listener. Views bound only to activity fields, such as the divider and cache rows, are
   * not kept.
   */
  private View walletView,
  recommendView,
  superRoamView,
  versionView,
  logoutView,
  userAgreementView,
  privacyAgreementView,
  flashChatView,
  flashSwitchView,
  vipMoreView,
  blockedView,
  feedbackView,
  praiseView,
  userAgreementIconView,
  privacyAgreementIconView,
  logoutAccountView,
  logoutAccountIconView;

  /**
   * Binds against the activity's decor view, so the activity's content layout must already be set
   * when this runs, or the ids cannot be found under that root.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each row follows the same steps: look the view up by id with a description for error messages,
   * cast it and store it in the activity field, remember it, then attach the listener. The order
   * of rows does not matter, because each lookup is independent.
   */
  @UiThread
  public SettingsActivity_ViewBinding(
    final SettingsActivity target,
    View source
  ) {
    this.target = target;
    View view;
    // The description names both the field and the handler, since this one view serves as both.
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_wallet,
        "field 'tvWallet' and method 'doViewMyWallet'"
      );
    target.tvWallet = ViewFinder.castView(view, R.id.tv_act_set_wallet, "field 'tvWallet'",
        TextView.class);
    walletView = view;
    // Taps go through DebouncedClickListener, whose doClick passes the tapped view on to the
    // activity method.
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewMyWallet(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_recommend,
        "field 'tvRecommend' and method 'recommendFirend'"
      );
    target.tvRecommend = ViewFinder.castView(view, R.id.tv_act_set_recommend, "field 'tvRecommend'",
        TextView.class);
    recommendView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.recommendFirend(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_roam,
        "field 'tvSuperRoam' and method 'doBuySuperRoam'"
      );
    target.tvSuperRoam = ViewFinder.castView(view, R.id.tv_act_set_roam, "field 'tvSuperRoam'",
        TextView.class);
    superRoamView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doBuySuperRoam(clickView);
        }
      }
    );
    // These views have no handler, so they are looked up and cast in one step and are not
    // remembered for unbind.
    target.viewDivide02 =
      ViewFinder.findRequiredView(source, R.id.view_act_set_002, "field 'viewDivide02'");
    target.tvClearCache =
      ViewFinder.findRequiredViewAsType(source, R.id.tv_act_set_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvCacheSize =
      ViewFinder.findRequiredViewAsType(source, R.id.tv_act_set_cache_size, "field 'tvCacheSize'", TextView.class);
    target.pbarCache =
      ViewFinder.findRequiredViewAsType(source, R.id.pbar_act_set_update_cache, "field 'pbarCache'", ProgressBar.class);
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_version,
        "field 'tvViewVersion' and method 'doCheckVersion'"
      );
    target.tvViewVersion = ViewFinder.castView(view, R.id.tv_act_set_version, "field 'tvViewVersion'",
        TextView.class);
    versionView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doCheckVersion(clickView);
        }
      }
    );
    target.tvVerNum =
      ViewFinder.findRequiredViewAsType(source, R.id.tv_act_set_ver_num, "field 'tvVerNum'", TextView.class);
    target.tvVersionHint =
      ViewFinder.findRequiredViewAsType(source, R.id.tv_act_set_badge, "field 'tvVersionHint'", TextView.class);
    target.pbarVersoin =
      ViewFinder.findRequiredViewAsType(source, R.id.pbar_act_set_update_ver, "field 'pbarVersoin'", ProgressBar.class);
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_logout,
        "field 'tvLogout' and method 'doLogout'"
      );
    target.tvLogout = ViewFinder.castView(view, R.id.tv_act_set_logout, "field 'tvLogout'",
        TextView.class);
    logoutView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doLogout(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_user_agreement,
        "field 'tvUserAgreement' and method 'doViewUserAgreement'"
      );
    target.tvUserAgreement = ViewFinder.castView(view, R.id.tv_act_set_user_agreement,
        "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewUserAgreement(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_privacy_agreement,
        "field 'tvPrivacyAgreement' and method 'doViewPrivacyAgreement'"
      );
    target.tvPrivacyAgreement = ViewFinder.castView(view, R.id.tv_act_set_privacy_agreement,
        "field 'tvPrivacyAgreement'", TextView.class);
    privacyAgreementView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewPrivacyAgreement(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_flash_chat,
        "field 'tvFlashChatHint' and method 'doSwitchFlash'"
      );
    target.tvFlashChatHint = ViewFinder.castView(view, R.id.tv_act_set_flash_chat,
        "field 'tvFlashChatHint'", TextView.class);
    flashChatView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doSwitchFlash(clickView);
        }
      }
    );
    // The switch gets a checked-change listener instead of a click listener. It calls checkChange
    // whenever the checked state changes, including from setChecked in code.
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.switch_act_set_flash_chat,
        "field 'mSwitch' and method 'checkChange'"
      );
    // Cast to Switch for the field; the listener below goes through CompoundButton, which Switch
    // extends.
    target.mSwitch = ViewFinder.castView(view, R.id.switch_act_set_flash_chat, "field 'mSwitch'",
        Switch.class);
    flashSwitchView = view;
    ((CompoundButton) view)
      .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton clickView,
          boolean isChecked
        ) {
          target.checkChange(clickView, isChecked);
        }
      });
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_more,
        "field 'tvVipMore' and method 'doViewMyVip'"
      );
    target.tvVipMore = ViewFinder.castView(view, R.id.tv_act_set_more, "field 'tvVipMore'",
        TextView.class);
    vipMoreView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewMyVip(clickView);
        }
      }
    );
    // These rows have a handler but no field, so the view is looked up only to attach the
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_act_set_blocked, "method 'doViewHadBlocked'");
    blockedView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewHadBlocked(clickView);
        }
      }
    );
    view = ViewFinder.findRequiredView(source, R.id.tv_act_set_feedback, "method 'doViewFeedBack'");
    feedbackView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewFeedBack(clickView);
        }
      }
    );
    view = ViewFinder.findRequiredView(source, R.id.tv_act_set_praise, "method 'doPraise'");
    praiseView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doPraise(clickView);
        }
      }
    );
    // The icon shares its handler with its label, so the icon and the label open the same page.
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.iv_act_set_user_agreement_icon,
        "method 'doViewUserAgreement'"
      );
    userAgreementIconView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewUserAgreement(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.iv_act_set_privacy_agreement_icon,
        "method 'doViewPrivacyAgreement'"
      );
    privacyAgreementIconView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doViewPrivacyAgreement(clickView);
        }
      }
    );
    // The logout-account label and its icon, bound below, both call doLogoutAccount.
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.tv_act_set_logout_accound,
        "method 'doLogoutAccount'"
      );
    logoutAccountView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doLogoutAccount(clickView);
        }
      }
    );
    view =
      ViewFinder.findRequiredView(
        source,
        R.id.iv_act_set_privacy_logout_accound,
        "method 'doLogoutAccount'"
      );
    logoutAccountIconView = view;
    view.setOnClickListener(
      new DebouncedClickListener() {
        @Override
        public void doClick(View clickView) {
          target.doLogoutAccount(clickView);
        }
      }
    );
  }

  /**
   * Reading target into a local and checking it first makes a repeated call throw a clear
   * IllegalStateException, rather than failing later on a remembered view that is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so the guard sees null on any later call.
    this.target = null;

    // After this, the activity no longer holds its views, and any of its code that reads them gets
    // null. That includes VersionCheckObserver callbacks that arrive after unbinding.
    target.tvWallet = null;
    target.tvRecommend = null;
    target.tvSuperRoam = null;
    target.viewDivide02 = null;
    target.tvClearCache = null;
    target.tvCacheSize = null;
    target.pbarCache = null;
    target.tvViewVersion = null;
    target.tvVerNum = null;
    target.tvVersionHint = null;
    target.pbarVersoin = null;
    target.tvLogout = null;
    target.tvUserAgreement = null;
    target.tvPrivacyAgreement = null;
    target.tvFlashChatHint = null;
    target.mSwitch = null;
    target.tvVipMore = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity through this binding.
    walletView.setOnClickListener(null);
    walletView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    superRoamView.setOnClickListener(null);
    superRoamView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    flashChatView.setOnClickListener(null);
    flashChatView = null;
    ((CompoundButton) flashSwitchView)
      .setOnCheckedChangeListener(null);
    // The switch's checked-change listener was cleared just above through the CompoundButton cast,
    // matching how it was attached.
    flashSwitchView = null;
    vipMoreView.setOnClickListener(null);
    vipMoreView = null;
    blockedView.setOnClickListener(null);
    blockedView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    userAgreementIconView.setOnClickListener(null);
    userAgreementIconView = null;
    privacyAgreementIconView.setOnClickListener(null);
    privacyAgreementIconView = null;
    logoutAccountView.setOnClickListener(null);
    logoutAccountView = null;
    // The last remembered view is released here, so after unbind every listener field and every
    // activity view field set by the constructor is null.
    logoutAccountIconView.setOnClickListener(null);
    logoutAccountIconView = null;
  }
}
