/*
 * Connects a VipVisitorAvatarPop to the views under a layout root. The constructor looks up
 * sixteen views by id, each with its expected class, and stores each one in the popup's public
 * field. unbind sets every one of those fields back to null. No listeners are set here; the popup
 * sets its own in bindView.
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

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class VipVisitorAvatarPop_ViewBinding implements Unbinder {
  private VipVisitorAvatarPop target;

  /**
   * Must run on the UI thread. Each lookup passes ViewFinder the source root, the id, a string
   * naming the field and the class the field expects.
   */
  @UiThread
  public VipVisitorAvatarPop_ViewBinding(VipVisitorAvatarPop target, View source) {
    this.target = target;

    target.clAvatar = ViewFinder.findViewAsType(source, R.id.cl_pop_avatar, "field 'clAvatar'", ConstraintLayout.class);
    target.ctThree = ViewFinder.findViewAsType(source, R.id.ct_pop_avatar_three, "field 'ctThree'", ConstraintLayout.class);
    target.ivThree1 = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_three_1, "field 'ivThree1'", CircleImageView.class);
    target.ivThree2 = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_three_2, "field 'ivThree2'", CircleImageView.class);
    target.ivThree3 = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_three_3, "field 'ivThree3'", CircleImageView.class);
    target.ivThreeLike = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_three_like, "field 'ivThreeLike'", ImageView.class);
    target.ctTwo = ViewFinder.findViewAsType(source, R.id.ct_pop_avatar_two, "field 'ctTwo'", ConstraintLayout.class);
    target.ivTwo1 = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_two_1, "field 'ivTwo1'", CircleImageView.class);
    target.ivTwo2 = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_two_2, "field 'ivTwo2'", CircleImageView.class);
    target.ivTwoLike = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_two_like, "field 'ivTwoLike'", ImageView.class);
    target.ctOne = ViewFinder.findViewAsType(source, R.id.ct_pop_avatar_one, "field 'ctOne'", ConstraintLayout.class);
    target.ivOne = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_one_1, "field 'ivOne'", CircleImageView.class);
    target.ivOneLike = ViewFinder.findViewAsType(source, R.id.iv_pop_avatar_one_like, "field 'ivOneLike'", ImageView.class);
    target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_pop_avatar_title, "field 'tvTitle'", TextView.class);
    target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_avatar_content, "field 'tvContent'", TextView.class);
    target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_pop_avatar_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipVisitorAvatarPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw instead of silently repeating.
    this.target = null;

    // Nulling the fields drops the popup's references to the view tree. bindView and the click
    // setup read these fields without null checks, so they must not run after unbind.
    target.clAvatar = null;
    target.ctThree = null;
    target.ivThree1 = null;
    target.ivThree2 = null;
    target.ivThree3 = null;
    target.ivThreeLike = null;
    target.ctTwo = null;
    target.ivTwo1 = null;
    target.ivTwo2 = null;
    target.ivTwoLike = null;
    target.ctOne = null;
    target.ivOne = null;
    target.ivOneLike = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvBtn = null;
  }
}
