/*
 * Connects MyVipActivity's view fields to views in a given view tree and later releases them.
 * Either constructor looks up each field by its resource id through ViewFinder; the one-argument
 * form uses the activity window's decor view as the root, so the content layout must already be
 * set when it runs. unbind must come after construction and at most once: it drops the target
 * first, then sets every bound field back to null.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class MyVipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MyVipActivity target;

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target) {
    // The decor view spans the whole window, so ids anywhere in the activity layout, the header
    // views included, are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target, View source) {
    // Kept so that unbind can later clear the same fields.
    this.target = target;

    // Each lookup passes a label naming the field it fills; the AsType form also takes the class
    // the view is expected to have, while the plain form, used for positionView,
    // viewHeaderviewLeftTxtUnderLine and viewActVipTopBack, yields a plain View.
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rlv_act_vip_content, "field 'recyclerView'", RecyclerView.class);
    target.flMoreBtnContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_act_vip_btn_container, "field 'flMoreBtnContainer'", FrameLayout.class);
    target.tvMoreBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_vip_more_btn, "field 'tvMoreBtn'", TextView.class);
    target.positionView = ViewFinder.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.ivHeaderviewLeftLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    target.flHeaderviewLeftLogoContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    target.tvHeaderviewSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    target.tvHeaderviewLeftTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    target.viewHeaderviewLeftTxtUnderLine = ViewFinder.findRequiredView(source, R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
    target.tvHeaderviewCenterTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    target.ivHeaderviewCenterIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    target.ivHeaderviewRightLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    target.flHeaderviewRightLogoContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    target.tvHeaderviewRightTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    target.viewHeaderCommentRoot = ViewFinder.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    target.viewActVipTopBack = ViewFinder.findRequiredView(source, R.id.view_act_vip_top_back, "field 'viewActVipTopBack'");
    // civPhoto and the two QMUIRoundButton fields expect those library view types under these ids
    // in the layout.
    target.civPhoto = ViewFinder.findRequiredViewAsType(source, R.id.civ_act_vip_photo, "field 'civPhoto'", CircleImageView.class);
    target.ivPhotoLayer = ViewFinder.findRequiredViewAsType(source, R.id.iv_act_vip_vip_layer, "field 'ivPhotoLayer'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_vip_name, "field 'tvName'", TextView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.pb_act_vip, "field 'progressBar'", ProgressBar.class);
    target.tvVipDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_vip_des, "field 'tvVipDes'", TextView.class);
    target.tvisVipData = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_isvip_data, "field 'tvisVipData'", TextView.class);
    target.tvNoVipData = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_novip_data, "field 'tvNoVipData'", QMUIRoundButton.class);
    target.ctTop = ViewFinder.findRequiredViewAsType(source, R.id.ct_act_vip_top, "field 'ctTop'", ConstraintLayout.class);
    target.rlGodness = ViewFinder.findRequiredViewAsType(source, R.id.rl_act_vip_godness, "field 'rlGodness'", RelativeLayout.class);
    target.tvGodness = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_vip_godness, "field 'tvGodness'", TextView.class);
    target.tvGodnessBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_vip_godness_btn, "field 'tvGodnessBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is what gets cleared below; once the field is null, a second unbind finds
    // nothing and throws IllegalStateException.
    MyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments each bound field of the activity is null, so any code that reaches
    // the views after unbind gets a NullPointerException.
    target.recyclerView = null;
    target.flMoreBtnContainer = null;
    target.tvMoreBtn = null;
    target.positionView = null;
    target.ivHeaderviewLeftLogo = null;
    target.flHeaderviewLeftLogoContainer = null;
    target.tvHeaderviewSubTitle = null;
    target.tvHeaderviewLeftTxt = null;
    target.viewHeaderviewLeftTxtUnderLine = null;
    target.tvHeaderviewCenterTxt = null;
    target.ivHeaderviewCenterIcon = null;
    target.ivHeaderviewRightLogo = null;
    target.flHeaderviewRightLogoContainer = null;
    target.tvHeaderviewRightTxt = null;
    target.viewHeaderCommentRoot = null;
    target.viewActVipTopBack = null;
    target.civPhoto = null;
    target.ivPhotoLayer = null;
    target.tvName = null;
    target.progressBar = null;
    target.tvVipDes = null;
    target.tvisVipData = null;
    target.tvNoVipData = null;
    target.ctTop = null;
    target.rlGodness = null;
    target.tvGodness = null;
    target.tvGodnessBtn = null;
  }
}
