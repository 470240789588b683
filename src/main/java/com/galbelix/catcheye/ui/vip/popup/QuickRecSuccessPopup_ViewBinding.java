/*
 * Connects a QuickRecSuccessPopup to its inflated layout. Each required view is looked up by id
 * and stored in one of the popup's public fields, typed to match that field. unbind reverses this
 * by setting the same fields back to null. QuickRecSuccessPopup calls ButterKnife.bind on its
 * content view in onCreateContentView, and its bind helpers, click handlers and onDismiss all work
 * through these fields. Unlike QuickRecIngPop_ViewBinding, this class attaches no click listeners
 * and keeps no extra view references, because the popup sets its listeners in its own code.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import binding.ViewFinder;

public class QuickRecSuccessPopup_ViewBinding implements Unbinder {
  private QuickRecSuccessPopup target;

  @UiThread
  public QuickRecSuccessPopup_ViewBinding(QuickRecSuccessPopup target, View source) {
    // Holding the target lets unbind both clear its fields and detect a repeated call.
    this.target = target;

    // viewPqrsHLine is declared as a plain View, so no cast type is requested here, unlike every
    // other lookup in this constructor.
    target.viewPqrsHLine = ViewFinder.findRequiredView(source, R.id.view_pqrs_h_line, "field 'viewPqrsHLine'");
    target.flowQprsData = ViewFinder.findRequiredViewAsType(source, R.id.flow_qprs_data, "field 'flowQprsData'", CustomTagFlowLayout.class);
    target.ivFgHomeQuickBottomBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_home_quick_bottom_bg, "field 'ivFgHomeQuickBottomBg'", ImageView.class);
    target.ivFgHomeQuickAnimImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_home_quick_anim_img, "field 'ivFgHomeQuickAnimImg'", ImageView.class);
    target.ivFgMineQuickFlash = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_mine_quick_flash, "field 'ivFgMineQuickFlash'", ImageView.class);
    target.ivFgHomeQuickSuperRecommend = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_home_quick_super_recommend, "field 'ivFgHomeQuickSuperRecommend'", ImageView.class);
    target.ivFgHomeCardQuickRec = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_home_card_quick_rec, "field 'ivFgHomeCardQuickRec'", ConstraintLayout.class);
    target.cardPopQuickSuccess = ViewFinder.findRequiredViewAsType(source, R.id.card_pop_quick_success, "field 'cardPopQuickSuccess'", CardView.class);
    target.tvPopQuickBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_quick_btn, "field 'tvPopQuickBtn'", TextView.class);
    target.tvSelectedSuccess = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_quick_success, "field 'tvSelectedSuccess'", TextView.class);
    target.ivAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_pqrs_user_avatar, "field 'ivAvatar'", RoundAngleImageFourView.class);
    target.tvUserName = ViewFinder.findRequiredViewAsType(source, R.id.tv_pqrs_user_name, "field 'tvUserName'", TextView.class);
    target.ivRealAuth = ViewFinder.findRequiredViewAsType(source, R.id.iv_pqrs_video_auth, "field 'ivRealAuth'", ImageView.class);
    target.ivVipAuth = ViewFinder.findRequiredViewAsType(source, R.id.iv_pqrs_vip_auth, "field 'ivVipAuth'", ImageView.class);
    target.ctContainer = ViewFinder.findRequiredViewAsType(source, R.id.ct_pop_quick_container, "field 'ctContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRecSuccessPopup target = this.target;
    // A second call throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the views are no longer held through the popup; any popup code that
    // reads these fields afterwards gets null.
    target.viewPqrsHLine = null;
    target.flowQprsData = null;
    target.ivFgHomeQuickBottomBg = null;
    target.ivFgHomeQuickAnimImg = null;
    target.ivFgMineQuickFlash = null;
    target.ivFgHomeQuickSuperRecommend = null;
    target.ivFgHomeCardQuickRec = null;
    target.cardPopQuickSuccess = null;
    target.tvPopQuickBtn = null;
    target.tvSelectedSuccess = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.ivRealAuth = null;
    target.ivVipAuth = null;
    target.ctContainer = null;
  }
}
