/*
 * Connects UserHomePinNewActivity's view fields to its layout and routes three clickable views to
 * handlers: the like heart to doDianZan, the chat icon to doChatPrivateHer and rl_dynamic to
 * doGoOtherMedal. Every other view is a field only. The constructor must run before the activity
 * reads those fields. unbind() clears the target, nulls all 33 view fields and removes the three
 * listeners, and a second call throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CircleImageView;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.MyGridView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * Binds UserHomePinNewActivity's view fields; three of the views also get click handlers, and unbind()
 * undoes all of it.
 */
public class UserHomePinNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are gone.
   */
  private UserHomePinNewActivity target;

  /**
   * These three View fields are kept only so unbind() can remove the listeners set on them.
   */
  private View likeHeartView;

  private View goChatView;

  private View dynamicView;

  @UiThread
  public UserHomePinNewActivity_ViewBinding(UserHomePinNewActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomePinNewActivity_ViewBinding(final UserHomePinNewActivity target, View source) {
    this.target = target;

    target.headerView = ViewFinder.findRequiredView(source, R.id.view_header_comment_root, "field 'headerView'");
    target.flHeaderRightContainer = ViewFinder.findRequiredView(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderRightContainer'");
    target.ivHeaderLeftIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderLeftIcon'", ImageView.class);
    target.ivHeaderRightIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderRightIcon'", ImageView.class);
    target.tvHeaderTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderTitle'", TextView.class);
    target.civAvatar = ViewFinder.findRequiredViewAsType(source, R.id.civ_act_home_avatar, "field 'civAvatar'", CircleImageView.class);
    target.ivVipHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip_head, "field 'ivVipHead'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Unlike the other profile binding, iv_erify_sign here is a field only, with no click handler.
    target.ivErifySign = ViewFinder.findRequiredViewAsType(source, R.id.iv_erify_sign, "field 'ivErifySign'", ImageView.class);
    target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);

    // One local serves each clickable view: it is found once, cast for its activity field, and
    // kept in a private field for unbind().
    View view;
    view = ViewFinder.findRequiredView(source, R.id.iv_act_home_like_heart, "field 'ivLikeHeart' and method 'doDianZan'");
    // castView receives the same view instance, so ivLikeHeart and the click source are one
    // object.
    target.ivLikeHeart = ViewFinder.castView(view, R.id.iv_act_home_like_heart, "field 'ivLikeHeart'", ImageView.class);
    likeHeartView = view;
    // The anonymous listener captures target, so the view refers to the activity until unbind() clears
    // the listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doDianZan(v);
      }
    });
    target.tvLikeNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_home_like_num, "field 'tvLikeNum'", TextView.class);
    target.ivSex = ViewFinder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvOdd = ViewFinder.findRequiredViewAsType(source, R.id.tv_odd, "field 'tvOdd'", TextView.class);
    target.tvEducation = ViewFinder.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvHeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvProfession = ViewFinder.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvSrman = ViewFinder.findRequiredViewAsType(source, R.id.tv_srman, "field 'tvSrman'", TextView.class);
    target.rlOtherDynamic = ViewFinder.findRequiredViewAsType(source, R.id.rl_other_dynamic, "field 'rlOtherDynamic'", RecyclerView.class);
    target.gvUserPhoto = ViewFinder.findRequiredViewAsType(source, R.id.gv_user_photo, "field 'gvUserPhoto'", MyGridView.class);
    target.tvWeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvCity = ViewFinder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvPersonalSignature = ViewFinder.findRequiredViewAsType(source, R.id.tv_personal_signature, "field 'tvPersonalSignature'", TextView.class);
    target.llPersonLabel = ViewFinder.findRequiredViewAsType(source, R.id.ll_person_label, "field 'llPersonLabel'", LinearLayout.class);
    target.tvAddress = ViewFinder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.flowMineMylableSeleted = ViewFinder.findRequiredViewAsType(source, R.id.flow_mine_mylable_seleted, "field 'flowMineMylableSeleted'", CustomTagFlowLayout.class);
    // ctButton is bound as ConstraintLayout and, further down, fmGoChatOnline as FrameLayout;
    // neither gets a listener here.
    target.ctButton = ViewFinder.findRequiredViewAsType(source, R.id.ctl_act_user_home_chat_container, "field 'ctButton'", ConstraintLayout.class);
    target.tvUserContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_content, "field 'tvUserContent'", TextView.class);
    target.tvCheckWechatCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_home_check_wechat_count, "field 'tvCheckWechatCount'", TextView.class);
    target.ivSendGift = ViewFinder.findRequiredViewAsType(source, R.id.iv_act_home_give_gift, "field 'ivSendGift'", ImageView.class);

    // The chat icon is both the ivGochat field and the click source for doChatPrivateHer.
    view = ViewFinder.findRequiredView(source, R.id.iv_act_home_go_chat, "field 'ivGochat' and method 'doChatPrivateHer'");
    target.ivGochat = ViewFinder.castView(view, R.id.iv_act_home_go_chat, "field 'ivGochat'", ImageView.class);
    goChatView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doChatPrivateHer(v);
      }
    });
    target.fmGoChatOnline = ViewFinder.findRequiredViewAsType(source, R.id.fl_act_home_pin_bottom_chat_btn, "field 'fmGoChatOnline'", FrameLayout.class);
    // llContainer comes from ll_act_home_other_container here, not the id the other profile
    // binding uses.
    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_act_home_other_container, "field 'llContainer'", LinearLayout.class);

    // rl_dynamic gets no activity field; dynamicView is kept only to remove its listener.
    view = ViewFinder.findRequiredView(source, R.id.rl_dynamic, "method 'doGoOtherMedal'");
    dynamicView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGoOtherMedal(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local and cleared first, so a repeat call hits the null check and throws before
    // touching any view.
    UserHomePinNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no views, so its code must not read these fields
    // once unbind() has run.
    target.headerView = null;
    target.flHeaderRightContainer = null;
    target.ivHeaderLeftIcon = null;
    target.ivHeaderRightIcon = null;
    target.tvHeaderTitle = null;
    target.civAvatar = null;
    target.ivVipHead = null;
    target.tvName = null;
    target.ivErifySign = null;
    target.ivVip = null;
    target.ivLikeHeart = null;
    target.tvLikeNum = null;
    target.ivSex = null;
    target.tvOdd = null;
    target.tvEducation = null;
    target.tvHeight = null;
    target.tvProfession = null;
    target.tvSrman = null;
    target.rlOtherDynamic = null;
    target.gvUserPhoto = null;
    target.tvWeight = null;
    target.tvCity = null;
    target.tvPersonalSignature = null;
    target.llPersonLabel = null;
    target.tvAddress = null;
    target.flowMineMylableSeleted = null;
    target.ctButton = null;
    target.tvUserContent = null;
    target.tvCheckWechatCount = null;
    target.ivSendGift = null;
    target.ivGochat = null;
    target.fmGoChatOnline = null;
    target.llContainer = null;

    // Removing each listener drops the view's reference to the activity captured by the anonymous
    // class; the three fields are never null here, because the constructor set them.
    likeHeartView.setOnClickListener(null);
    likeHeartView = null;
    goChatView.setOnClickListener(null);
    goChatView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
  }
}
