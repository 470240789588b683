/*
 * Connects UserHomeMePinActivity's view fields to the views of its layout and routes eight
 * clickable views to its handlers. doVerifyId, upPhoto and doGoOtherMedal each take one view, and
 * editMyInfo takes the other five. The constructor must run before the activity reads any of those
 * fields. unbind() may run only once: it clears the target, nulls all 32 view fields and removes
 * each listener, and a second call throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CircleImageView;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.MyGridView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * Binds UserHomeMePinActivity's view fields and click handlers; unbind() undoes both.
 */
public class UserHomeMePinActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what makes a second unbind() fail.
   */
  private UserHomeMePinActivity target;

  /**
   * Each View field here keeps a clicked view only so that unbind() can remove its listener later.
   */
  private View erifySignView;

  private View weighView;

  private View cityView;

  private View dataView;

  private View upPhotoView;

  private View dynamicView;

  private View editDataView;

  private View upMessageView;

  @UiThread
  public UserHomeMePinActivity_ViewBinding(UserHomeMePinActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeMePinActivity_ViewBinding(final UserHomeMePinActivity target, View source) {
    this.target = target;

    // These two header views are stored as plain View, so no type is passed. Each lookup passes a
    // description naming the field it fills and, for clickable views, the handler method.
    target.headerView = ViewFinder.findRequiredView(source, R.id.view_header_comment_root, "field 'headerView'");
    target.flHeaderRightContainer = ViewFinder.findRequiredView(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderRightContainer'");
    target.ivHeaderLeftIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderLeftIcon'", ImageView.class);
    target.ivHeaderRightIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderRightIcon'", ImageView.class);
    target.tvHeaderTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderTitle'", TextView.class);
    target.civAvatar = ViewFinder.findRequiredViewAsType(source, R.id.civ_act_home_avatar, "field 'civAvatar'", CircleImageView.class);
    target.ivVipHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip_head, "field 'ivVipHead'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);

    // One local is reused for every clickable view: each is looked up once, cast for the activity
    // field where there is one, and also kept in a private field so unbind() can reach it.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.iv_erify_sign, "field 'ivErifySign' and method 'doVerifyId'");
    // castView is given the same view again, so the field and the click source are one instance.
    target.ivErifySign = ViewFinder.castView(view, R.id.iv_erify_sign, "field 'ivErifySign'", ImageView.class);
    erifySignView = view;
    // The anonymous listener captures target, so the view refers to the activity until unbind() clears
    // the listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doVerifyId(v);
      }
    });
    // The fields between clickable views are plain lookups with no listener.
    target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivSex = ViewFinder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvOdd = ViewFinder.findRequiredViewAsType(source, R.id.tv_odd, "field 'tvOdd'", TextView.class);
    target.tvEducation = ViewFinder.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvHeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvProfession = ViewFinder.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvSrman = ViewFinder.findRequiredViewAsType(source, R.id.tv_srman, "field 'tvSrman'", TextView.class);
    target.rlOtherDynamic = ViewFinder.findRequiredViewAsType(source, R.id.rl_other_dynamic, "field 'rlOtherDynamic'", RecyclerView.class);
    target.gvUserPhoto = ViewFinder.findRequiredViewAsType(source, R.id.gv_user_photo, "field 'gvUserPhoto'", MyGridView.class);
    target.tvWeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);

    // ll_weigh, ll_city, rl_data, iv_fg_mine_edit_data and rl_up_message all call editMyInfo; each
    // passes its own view as v.
    view = ViewFinder.findRequiredView(source, R.id.ll_weigh, "field 'll_weigh' and method 'editMyInfo'");
    target.ll_weigh = ViewFinder.castView(view, R.id.ll_weigh, "field 'll_weigh'", LinearLayout.class);
    weighView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.editMyInfo(v);
      }
    });
    target.tvUserContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_content, "field 'tvUserContent'", TextView.class);
    target.tvCity = ViewFinder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);

    view = ViewFinder.findRequiredView(source, R.id.ll_city, "field 'll_city' and method 'editMyInfo'");
    target.ll_city = ViewFinder.castView(view, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    cityView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.editMyInfo(v);
      }
    });
    target.tvPersonalSignature = ViewFinder.findRequiredViewAsType(source, R.id.tv_personal_signature, "field 'tvPersonalSignature'", TextView.class);
    target.llPersonLabel = ViewFinder.findRequiredViewAsType(source, R.id.ll_person_label, "field 'llPersonLabel'", LinearLayout.class);
    target.tvAddress = ViewFinder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.flowMineMylableSeleted = ViewFinder.findRequiredViewAsType(source, R.id.flow_mine_mylable_seleted, "field 'flowMineMylableSeleted'", CustomTagFlowLayout.class);

    view = ViewFinder.findRequiredView(source, R.id.rl_data, "field 'rl_data' and method 'editMyInfo'");
    target.rl_data = ViewFinder.castView(view, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    dataView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.editMyInfo(v);
      }
    });

    view = ViewFinder.findRequiredView(source, R.id.rl_up_photo, "field 'rlUpPhoto' and method 'upPhoto'");
    target.rlUpPhoto = ViewFinder.castView(view, R.id.rl_up_photo, "field 'rlUpPhoto'", RelativeLayout.class);
    upPhotoView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.upPhoto(v);
      }
    });
    target.ll_frind = ViewFinder.findRequiredViewAsType(source, R.id.ll_frind, "field 'll_frind'", LinearLayout.class);
    target.tv_up_photo = ViewFinder.findRequiredViewAsType(source, R.id.tv_up_photo, "field 'tv_up_photo'", TextView.class);
    // llContainer comes from ll_act_home_me_container; the other profile binding uses a different
    // container id.
    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_act_home_me_container, "field 'llContainer'", LinearLayout.class);

    // rl_dynamic has no activity field; dynamicView is the only reference the binding keeps, and
    // it serves only to remove the listener.
    view = ViewFinder.findRequiredView(source, R.id.rl_dynamic, "method 'doGoOtherMedal'");
    dynamicView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doGoOtherMedal(v);
      }
    });

    // The edit icon, and rl_up_message below, are bound only for clicks, like rl_dynamic, and both
    // lead to editMyInfo.
    view = ViewFinder.findRequiredView(source, R.id.iv_fg_mine_edit_data, "method 'editMyInfo'");
    editDataView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.editMyInfo(v);
      }
    });

    view = ViewFinder.findRequiredView(source, R.id.rl_up_message, "method 'editMyInfo'");
    upMessageView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.editMyInfo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so a repeated call meets
    // null at the check and throws instead of clearing twice.
    UserHomeMePinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so these fields must not be
    // read after unbind().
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
    target.ivSex = null;
    target.tvOdd = null;
    target.tvEducation = null;
    target.tvHeight = null;
    target.tvProfession = null;
    target.tvSrman = null;
    target.rlOtherDynamic = null;
    target.gvUserPhoto = null;
    target.tvWeight = null;
    target.ll_weigh = null;
    target.tvUserContent = null;
    target.tvCity = null;
    target.ll_city = null;
    target.tvPersonalSignature = null;
    target.llPersonLabel = null;
    target.tvAddress = null;
    target.flowMineMylableSeleted = null;
    target.rl_data = null;
    target.rlUpPhoto = null;
    target.ll_frind = null;
    target.tv_up_photo = null;
    target.llContainer = null;

    // Each listener holds the activity, so it is removed before the field is dropped. All eight
    // fields were set in the constructor, so none is null here.
    erifySignView.setOnClickListener(null);
    erifySignView = null;
    weighView.setOnClickListener(null);
    weighView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    upPhotoView.setOnClickListener(null);
    upPhotoView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    editDataView.setOnClickListener(null);
    editDataView = null;
    upMessageView.setOnClickListener(null);
    upMessageView = null;
  }
}
