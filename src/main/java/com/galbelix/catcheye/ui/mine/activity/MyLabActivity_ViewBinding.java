/*
 * Fills the activity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as that root. The two-argument constructor looks up
 * each id with ViewFinder.findViewAsType, passing a field description and the expected class.
 * unbind nulls every field and the stored activity, and a second call throws
 * IllegalStateException.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;

import binding.ViewFinder;

public class MyLabActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; null after unbind, which marks the bindings as cleared.
   */
  private MyLabActivity activity;

  @UiThread
  public MyLabActivity_ViewBinding(MyLabActivity activity) {
    // The decor view is the top of the window's view tree, so every id in the activity's layout
    // can be found under it.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyLabActivity_ViewBinding(MyLabActivity activity, View source) {
    this.activity = activity;

    // Each lookup passes the id, a text naming the target field and the class the view must have,
    // and assigns the result straight to the public field.
    activity.ivHeaderviewLeftLogo = ViewFinder.findViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
    activity.flHeaderviewLeftLogoContainer = ViewFinder.findViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
    activity.tvHeaderviewSubTitle = ViewFinder.findViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
    activity.tvHeaderviewLeftTxt = ViewFinder.findViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
    activity.tvHeaderviewCenterTxt = ViewFinder.findViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
    activity.ivHeaderviewCenterIcon = ViewFinder.findViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
    activity.ivHeaderviewRightLogo = ViewFinder.findViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
    activity.flHeaderviewRightLogoContainer = ViewFinder.findViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
    activity.tvHeaderviewRightTxt = ViewFinder.findViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
    activity.viewHeaderCommentRoot = ViewFinder.findViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
    activity.tvMineMylableMytitle = ViewFinder.findViewAsType(source, R.id.tv_mine_mylable_mytitle, "field 'tvMineMylableMytitle'", TextView.class);
    activity.tvMineMylableNum = ViewFinder.findViewAsType(source, R.id.tv_mine_mylable_num, "field 'tvMineMylableNum'", TextView.class);
    activity.flowMineMylableSeleted = ViewFinder.findViewAsType(source, R.id.flow_mine_mylable_seleted, "field 'flowMineMylableSeleted'", CustomTagFlowLayout.class);
    activity.rlMineMylabel = ViewFinder.findViewAsType(source, R.id.rl_mine_mylabel, "field 'rlMineMylabel'", RecyclerView.class);
    activity.tvMineMylabelAdd = ViewFinder.findViewAsType(source, R.id.tv_mine_mylabel_add, "field 'tvMineMylabelAdd'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyLabActivity activity = this.activity;
    // Reading and nulling the reference before touching the fields makes a repeated unbind fail at
    // once instead of running again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Every bound field is set to null, so the activity no longer keeps the views after unbinding.
    activity.ivHeaderviewLeftLogo = null;
    activity.flHeaderviewLeftLogoContainer = null;
    activity.tvHeaderviewSubTitle = null;
    activity.tvHeaderviewLeftTxt = null;
    activity.tvHeaderviewCenterTxt = null;
    activity.ivHeaderviewCenterIcon = null;
    activity.ivHeaderviewRightLogo = null;
    activity.flHeaderviewRightLogoContainer = null;
    activity.tvHeaderviewRightTxt = null;
    activity.viewHeaderCommentRoot = null;
    activity.tvMineMylableMytitle = null;
    activity.tvMineMylableNum = null;
    activity.flowMineMylableSeleted = null;
    activity.rlMineMylabel = null;
    activity.tvMineMylabelAdd = null;
  }
}
