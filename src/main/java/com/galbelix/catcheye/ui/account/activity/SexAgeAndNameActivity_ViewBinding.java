/*
 * Binds the SexAgeAndNameActivity layout to the activity's fields and sends clicks on the male,
 * female and jump views to the activity's onViewClicked. The two-argument constructor does every
 * lookup against a source view. The one-argument form uses the window's decor view as that source.
 * Three clickable views are also kept in this object so that unbind can detach their listeners.
 * unbind nulls each of the 26 fields the constructor filled, removes the three listeners and
 * throws if it is called again.
 */
package com.galbelix.catcheye.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CheckableRelativeLayout;
import com.ylx.datepicker.date.DatePicker;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * 用户基本信息填写界面
 */
public class SexAgeAndNameActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and a null value is how a second
   * unbind is detected.
   */
  private SexAgeAndNameActivity target;

  /**
   * Raw view behind rlLoginSexMale, kept only so unbind can remove its click listener. The female
   * and jump fields below serve the same purpose for their views.
   */
  private View maleClickView;

  private View femaleClickView;

  private View jumpClickView;

  /**
   * Looks the views up from the window's decor view, so the activity's content must already be set
   * when this runs.
   */
  @UiThread
  public SexAgeAndNameActivity_ViewBinding(SexAgeAndNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexAgeAndNameActivity_ViewBinding(final SexAgeAndNameActivity target, View source) {
    this.target = target;

    target.positionView = ViewFinder.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.flHeaderviewRightLogoContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.tvHeaderviewRightTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    target.viewHeaderCommentRoot = ViewFinder.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    target.rlLoginSexIndicator = ViewFinder.findRequiredViewAsType(source, R.id.rl_login_sex_indicator, "field 'rlLoginSexIndicator'", LinearLayout.class);
    target.ivLoginSexMale = ViewFinder.findRequiredViewAsType(source, R.id.iv_login_sex_male, "field 'ivLoginSexMale'", ImageView.class);
    target.tvLoginSexMale = ViewFinder.findRequiredViewAsType(source, R.id.tv_login_sex_male, "field 'tvLoginSexMale'", TextView.class);
    // One local reference is reused for all three clickable views: it is cast into the activity
    // field and also stored in a member for unbind.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.rl_login_sex_male, "field 'rlLoginSexMale' and method 'onViewClicked'");
    target.rlLoginSexMale = ViewFinder.castView(view, R.id.rl_login_sex_male, "field 'rlLoginSexMale'", CheckableRelativeLayout.class);
    maleClickView = view;
    // doClick passes the clicked view to onViewClicked, so one activity handler serves the male,
    // female and jump views and has to tell them apart by id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLoginSexFemale = ViewFinder.findRequiredViewAsType(source, R.id.iv_login_sex_female, "field 'ivLoginSexFemale'", ImageView.class);
    target.tvLoginSexFemale = ViewFinder.findRequiredViewAsType(source, R.id.tv_login_sex_female, "field 'tvLoginSexFemale'", TextView.class);
    // The female view is wired the same way as the male one, and onViewClicked receives this view
    // as its argument.
    view = ViewFinder.findRequiredView(source, R.id.rl_login_sex_female, "field 'rlLoginSexFemale' and method 'onViewClicked'");
    target.rlLoginSexFemale = ViewFinder.castView(view, R.id.rl_login_sex_female, "field 'rlLoginSexFemale'", CheckableRelativeLayout.class);
    femaleClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLoginSex = ViewFinder.findRequiredViewAsType(source, R.id.ll_login_sex, "field 'llLoginSex'", LinearLayout.class);
    target.llLoginBirthday = ViewFinder.findRequiredViewAsType(source, R.id.ll_login_birthday, "field 'llLoginBirthday'", LinearLayout.class);
    target.etLoginName = ViewFinder.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.llInterest = ViewFinder.findRequiredViewAsType(source, R.id.ll_login_interest, "field 'llInterest'", LinearLayout.class);
    target.rgSex = ViewFinder.findRequiredViewAsType(source, R.id.rg_login_interest_sex, "field 'rgSex'", RadioGroup.class);
    target.rbMen = ViewFinder.findRequiredViewAsType(source, R.id.rb_login_interest_men, "field 'rbMen'", RadioButton.class);
    target.rbWomen = ViewFinder.findRequiredViewAsType(source, R.id.rb_login_interest_women, "field 'rbWomen'", RadioButton.class);
    target.rgInterest = ViewFinder.findRequiredViewAsType(source, R.id.rg_login_interest, "field 'rgInterest'", RadioGroup.class);
    target.rbHangOut = ViewFinder.findRequiredViewAsType(source, R.id.rb_login_interest_hang_out, "field 'rbHangOut'", RadioButton.class);
    target.rbDataing = ViewFinder.findRequiredViewAsType(source, R.id.rb_login_interest_dataing, "field 'rbDataing'", RadioButton.class);
    target.rbLongTerm = ViewFinder.findRequiredViewAsType(source, R.id.rb_login_interest_long_term, "field 'rbLongTerm'", RadioButton.class);
    // The date picker comes from the com.ylx.datepicker library and is bound like any other
    // required view.
    target.datePicker = ViewFinder.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.llLoginName = ViewFinder.findRequiredViewAsType(source, R.id.ll_login_name, "field 'llLoginName'", LinearLayout.class);
    // The jump button is the third and last view that gets a click listener, and it shares the
    // same handler.
    view = ViewFinder.findRequiredView(source, R.id.btn_login_jump, "field 'btnLoginJump' and method 'onViewClicked'");
    target.btnLoginJump = ViewFinder.castView(view, R.id.btn_login_jump, "field 'btnLoginJump'", Button.class);
    jumpClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewLine = ViewFinder.findRequiredView(source, R.id.view_login_line, "field 'viewLine'");
  }

  /**
   * Takes the target into a local variable and clears the member first, so a repeated call throws
   * instead of nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SexAgeAndNameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.positionView = null;
    target.flHeaderviewRightLogoContainer = null;
    target.tvHeaderviewRightTxt = null;
    target.viewHeaderCommentRoot = null;
    target.rlLoginSexIndicator = null;
    target.ivLoginSexMale = null;
    target.tvLoginSexMale = null;
    target.rlLoginSexMale = null;
    target.ivLoginSexFemale = null;
    target.tvLoginSexFemale = null;
    target.rlLoginSexFemale = null;
    target.llLoginSex = null;
    target.llLoginBirthday = null;
    target.etLoginName = null;
    target.llInterest = null;
    target.rgSex = null;
    target.rbMen = null;
    target.rbWomen = null;
    target.rgInterest = null;
    target.rbHangOut = null;
    target.rbDataing = null;
    target.rbLongTerm = null;
    target.datePicker = null;
    target.llLoginName = null;
    target.btnLoginJump = null;
    target.viewLine = null;

    // Each anonymous listener holds the final target parameter, so clearing the listeners drops
    // the views' links back to the activity. The stored views are then released.
    maleClickView.setOnClickListener(null);
    maleClickView = null;
    femaleClickView.setOnClickListener(null);
    femaleClickView = null;
    jumpClickView.setOnClickListener(null);
    jumpClickView = null;
  }
}
