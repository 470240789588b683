/*
 * Connects a MineFragment2 to the views of its inflated layout: the constructor looks up each view
 * by resource id, stores it in a fragment field and attaches click listeners that call fragment
 * methods. unbind() undoes all of this by nulling the fragment's fields and removing every
 * listener the constructor added. The binding keeps its own references to the clickable views so
 * it can reach them again during unbind(). Construct it once the layout exists, and call unbind()
 * exactly once afterwards, because a second call throws.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * Implements ButterKnife's Unbinder so the owning fragment can release every view reference and
 * click handler through one unbind() call.
 */
public class MineFragment2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind(); null here means unbind() has
   * already run.
   */
  private MineFragment2 fragment;

  /**
   * Each of the thirteen View fields from here on holds one view that got a click listener in the
   * constructor, so unbind() can detach that listener without looking the view up again.
   */
  private View photoView;

  private View verifyContainerView;

  private View settingsContainerView;

  private View realVerifyView;

  private View visitorContainerView;

  private View wechatView;

  private View editingMaterialsView;

  private View visitorContainerFemaleView;

  private View shareView;

  private View editDataView;

  private View dataView;

  private View parentView;

  private View serviceContainerView;

  /**
   * Must run on the UI thread with a view whose hierarchy contains every id used below. The
   * fragment parameter is final because each anonymous listener captures it and calls back into it
   * on click.
   */
  @UiThread
  public MineFragment2_ViewBinding(final MineFragment2 fragment, View view) {
    this.fragment = fragment;

    fragment.tvFgMineVipDes = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_vip_des, "field 'tvFgMineVipDes'", TextView.class);
    fragment.tvFgMineOpenVip = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_open_vip, "field 'tvFgMineOpenVip'", TextView.class);
    fragment.rlFgMineVip = ViewFinder.findRequiredViewAsType(view, R.id.rl_fg_mine_vip, "field 'rlFgMineVip'",RelativeLayout.class);
    // The description string names the field and both handler methods that depend on this view.
    // The view is looked up once and then cast separately, so the same instance serves as the
    // field value and as the click target.
    View photo = ViewFinder.findRequiredView(view, R.id.civ_fg_mine_photo, "field 'civPhoto', method 'doViewBigImage', and method 'editMyInfo'");
    fragment.civPhoto = ViewFinder.castView(photo,R.id.civ_fg_mine_photo, "field 'civPhoto'", CircleImageView.class);
    photoView = photo;
    // One tap on the photo runs doViewBigImage and then editMyInfo, in that order and with the
    // same view, so both handlers see every click.
    photo.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doViewBigImage(v);
         fragment.editMyInfo(v);
      }
    });
    fragment.civPhotoLayer = ViewFinder.findRequiredViewAsType(view, R.id.civ_fg_mine_photo_layer, "field 'civPhotoLayer'", CircleImageView.class);
    fragment.tvPhotoLayer = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_photo_layer, "field 'tvPhotoLayer'", TextView.class);
    fragment.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_name, "field 'tvName'", TextView.class);
    fragment.ivFgMineVip = ViewFinder.findRequiredViewAsType(view, R.id.iv_fg_mine_vip, "field 'ivFgMineVip'", ImageView.class);
    fragment.tvFgMineMyhomepage = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_myhomepage, "field 'tvFgMineMyhomepage'", TextView.class);
    fragment.llMedalContainer = ViewFinder.findRequiredViewAsType(view, R.id.ctl_fg_mine_medal_container, "field 'llMedalContainer'", TextView.class);
    fragment.viewGiftContainer = ViewFinder.findRequiredViewAsType(view, R.id.ll_fg_mine_gift_container, "field 'viewGiftContainer'", TextView.class);
    fragment.llWalletContainer = ViewFinder.findRequiredViewAsType(view, R.id.ll_fg_mine_wallet_container, "field 'llWalletContainer'", TextView.class);
    fragment.ivFgMineQuickBottomBg = ViewFinder.findRequiredViewAsType(view, R.id.iv_fg_mine_quick_bottom_bg, "field 'ivFgMineQuickBottomBg'", ImageView.class);
    fragment.ivQuickRecmAnim = ViewFinder.findRequiredViewAsType(view, R.id.iv_fg_mine_quick_anim_img, "field 'ivQuickRecmAnim'", ImageView.class);
    fragment.tvQuickRecmPercent = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_quick_percent, "field 'tvQuickRecmPercent'", TextView.class);
    fragment.tvQuickRecmDoing = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_quick_doing, "field 'tvQuickRecmDoing'", TextView.class);
    fragment.tvQuickRecmDesc = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_quick_desc, "field 'tvQuickRecmDesc'", TextView.class);
    fragment.tvQuickRecmBtn = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_quick_btn, "field 'tvQuickRecmBtn'", TextView.class);
    fragment.cdvQuickRecm = ViewFinder.findRequiredViewAsType(view, R.id.card_fg_mine_quick_recm, "field 'cdvQuickRecm'", CardView.class);
    fragment.tvVerifyStatus = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_verify_status, "field 'tvVerifyStatus'", TextView.class);
    fragment.tvMedalStatus = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_medal_state, "field 'tvMedalStatus'", TextView.class);
    // The verify container and the real-verify image below both dispatch to doVerifyId, so either
    // view starts the same flow.
    View verifyContainer = ViewFinder.findRequiredView(view, R.id.ll_fg_mine_verify_container, "field 'llVerifyContainer' and method 'doVerifyId'");
    fragment.llVerifyContainer = ViewFinder.castView(verifyContainer,R.id.ll_fg_mine_verify_container, "field 'llVerifyContainer'",LinearLayout.class);
    verifyContainerView = verifyContainer;
    // The listener only forwards the clicked view. The fragment's handler must work out which of
    // its two views was tapped if it needs to know.
    verifyContainer.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doVerifyId(v);
      }
    });
    View settingsContainer = ViewFinder.findRequiredView(view, R.id.ll_fg_mine_settings_container, "field 'llSettingsContainer' and method 'doViewSettings'");
    fragment.llSettingsContainer = ViewFinder.castView(settingsContainer,R.id.ll_fg_mine_settings_container, "field 'llSettingsContainer'",LinearLayout.class);
    settingsContainerView = settingsContainer;
    settingsContainer.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doViewSettings(v);
      }
    });

    // Only stored as a field with no listener here. Any refresh callbacks have to be set up by the
    // fragment itself.
    fragment.refreshLayout = ViewFinder.findRequiredViewAsType(view, R.id.srf_fg_mine_parent, "field 'refreshLayout'",SmartRefreshLayout.class);

    // This is the second view routed to doVerifyId, alongside the verify container above.
    View realVerify = ViewFinder.findRequiredView(view, R.id.iv_fg_mine_real_verify, "field 'ivFgMineRealVerify' and method 'doVerifyId'");
    fragment.ivFgMineRealVerify = ViewFinder.castView(realVerify,R.id.iv_fg_mine_real_verify, "field 'ivFgMineRealVerify'",ImageView.class);
    realVerifyView = realVerify;
    realVerify.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doVerifyId(v);
      }
    });

    fragment.ivFgMineVipSign = ViewFinder.findRequiredViewAsType(view, R.id.iv_fg_mine_vip_sign, "field 'ivFgMineVipSign'", ImageView.class);

    fragment.ivFgMineQuickFlash = ViewFinder.findRequiredViewAsType(view, R.id.iv_fg_mine_quick_flash, "field 'ivFgMineQuickFlash'", ImageView.class);

    fragment.tvFgMineVisitorNewCount = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_visitor_new_count, "field 'tvFgMineVisitorNewCount'", TextView.class);
    fragment.tvFgMineVisitorNewCountFemale = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_visitor_new_count_female, "field 'tvFgMineVisitorNewCountFemale'", TextView.class);
    fragment.tvFgMineVisitorCount = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_visitor_count, "field 'tvFgMineVisitorCount'", TextView.class);
    fragment.tvFgMineVisitorCountFemale = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_visitor_count_female, "field 'tvFgMineVisitorCountFemale'", TextView.class);
    fragment.tvCounpon = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_coupon, "field 'tvCounpon'", TextView.class);
    fragment.ivFgMineVisitorImg = ViewFinder.findRequiredViewAsType(view, R.id.iv_fg_mine_visitor_img, "field 'ivFgMineVisitorImg'", ImageView.class);
    // The visitor container and the female-specific container further down have separate handlers,
    // doViewVisitors and doViewVisitorsFemale, even though their layouts pair up.
    View visitorContainer = ViewFinder.findRequiredView(view, R.id.ctl_fg_mine_visitor_container, "field 'ctlFgMineVisitorContainer' and method 'doViewVisitors'");
    fragment.ctlFgMineVisitorContainer = ViewFinder.castView(visitorContainer,R.id.ctl_fg_mine_visitor_container, "field 'ctlFgMineVisitorContainer'",ConstraintLayout.class);
    visitorContainerView = visitorContainer;
    visitorContainer.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doViewVisitors(v);
      }
    });

    fragment.tvFgMineWechatStatus = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_wechat_status, "field 'tvFgMineWechatStatus'", TextView.class);
    View wechat = ViewFinder.findRequiredView(view, R.id.ll_fg_mine_wechat, "field 'llFgMineWechat' and method 'doMyweChat'");
    fragment.llFgMineWechat = ViewFinder.castView(wechat,R.id.ll_fg_mine_wechat, "field 'llFgMineWechat'",LinearLayout.class);
    wechatView = wechat;
    wechat.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doMyweChat(v);
      }
    });

    fragment.flipperTipOff = ViewFinder.findRequiredViewAsType(view, R.id.flipper_fg_mine_visitor_tip_off, "field 'flipperTipOff'", ViewFlipper.class);

    // This is one of five views wired to editMyInfo: the photo, this container, the edit-data
    // image, rl_data and cl_parent.
    View editingMaterials = ViewFinder.findRequiredView(view, R.id.ll_fg_mine_editing_materials, "field 'llMineEditingMaterials' and method 'editMyInfo'");
    fragment.llMineEditingMaterials = ViewFinder.castView(editingMaterials,R.id.ll_fg_mine_editing_materials, "field 'llMineEditingMaterials'",LinearLayout.class);
    editingMaterialsView = editingMaterials;
    editingMaterials.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.editMyInfo(v);
      }
    });

    fragment.tvMineEditingMaterialsContent = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_editing_materials_content, "field 'tvMineEditingMaterialsContent'", TextView.class);
    fragment.rl_women_content = ViewFinder.findRequiredViewAsType(view, R.id.rl_women_content, "field 'rl_women_content'", RelativeLayout.class);
    fragment.tv_women_content = ViewFinder.findRequiredViewAsType(view, R.id.tv_women_content, "field 'tv_women_content'", TextView.class);

    // The female visitor container is bound and wired separately from the one above. Each needs
    // its own entry in unbind() as well.
    View visitorContainerFemale = ViewFinder.findRequiredView(view, R.id.ctl_fg_mine_visitor_container_female, "field 'ctlFgMineVisitorContainerFemale' and method 'doViewVisitorsFemale'");
    fragment.ctlFgMineVisitorContainerFemale = ViewFinder.castView(visitorContainerFemale,R.id.ctl_fg_mine_visitor_container_female, "field 'ctlFgMineVisitorContainerFemale'",ConstraintLayout.class);
    visitorContainerFemaleView = visitorContainerFemale;
    visitorContainerFemale.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doViewVisitorsFemale(v);
      }
    });

    View share = ViewFinder.findRequiredView(view, R.id.ll_fg_mine_share, "field 'll_fg_mine_share' and method 'doMyShare'");
    fragment.ll_fg_mine_share = ViewFinder.castView(share,R.id.ll_fg_mine_share, "field 'll_fg_mine_share'",LinearLayout.class);
    shareView = share;
    // Unlike every other handler here, doMyShare takes no argument, so the clicked view is
    // dropped.
    share.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doMyShare();
      }
    });

    fragment.tvFgMineShareStatus = ViewFinder.findRequiredViewAsType(view, R.id.tv_fg_mine_share_status, "field 'tvFgMineShareStatus'", TextView.class);
    fragment.llAddShareCode = ViewFinder.findRequiredViewAsType(view, R.id.ll_fg_mine_add_code, "field 'llAddShareCode'", LinearLayout.class);

    // From here on the views get only a click listener and no fragment field. The fragment cannot
    // reach them directly, and only this binding holds them.
    View editData = ViewFinder.findRequiredView(view, R.id.iv_fg_mine_edit_data, "method 'editMyInfo'");
    editDataView = editData;
    editData.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.editMyInfo(v);
      }
    });

    // rl_data is another entry point to editMyInfo, wired the same way as the edit-data image.
    View data = ViewFinder.findRequiredView(view, R.id.rl_data, "method 'editMyInfo'");
    dataView = data;
    data.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.editMyInfo(v);
      }
    });

    // cl_parent also forwards to editMyInfo. A tap on it behaves like a tap on any of the other
    // edit views.
    View parent = ViewFinder.findRequiredView(view, R.id.cl_parent, "method 'editMyInfo'");
    parentView = parent;
    parent.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.editMyInfo(v);
      }
    });

    // This is the only view routed to doContactCustomService. It is stored so unbind() can remove
    // the listener.
    View serviceContainer = ViewFinder.findRequiredView(view, R.id.ll_fg_mine_service_container, "method 'doContactCustomService'");
    serviceContainerView = serviceContainer;
    serviceContainer.setOnClickListener(new DebouncedClickListener() {
      @Override public void doClick(View v) {
         fragment.doContactCustomService(v);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local first because the field is cleared on the next steps, and
    // the fields still need to be nulled through this reference.
    MineFragment2 target = fragment;
    // The fragment field is null only after an earlier unbind(), so a second call fails fast here
    // rather than acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views means that if a later step throws, a retry still
    // reports that the bindings are already cleared.
    fragment = null;

    // Every field the constructor assigned on the fragment is reset, so the fragment keeps no
    // references to views from a layout that may be torn down.
    target.tvFgMineVipDes = null;
    target.tvFgMineOpenVip = null;
    target.rlFgMineVip = null;
    target.civPhoto = null;
    target.civPhotoLayer = null;
    target.tvPhotoLayer = null;
    target.tvName = null;
    target.ivFgMineVip = null;
    target.tvFgMineMyhomepage = null;
    target.llMedalContainer = null;
    target.viewGiftContainer = null;
    target.llWalletContainer = null;
    target.ivFgMineQuickBottomBg = null;
    target.ivQuickRecmAnim = null;
    target.tvQuickRecmPercent = null;
    target.tvQuickRecmDoing = null;
    target.tvQuickRecmDesc = null;
    target.tvQuickRecmBtn = null;
    target.cdvQuickRecm = null;
    target.tvVerifyStatus = null;
    target.tvMedalStatus = null;
    target.llVerifyContainer = null;
    target.llSettingsContainer = null;
    target.refreshLayout = null;
    target.ivFgMineRealVerify = null;
    target.ivFgMineVipSign = null;
    target.ivFgMineQuickFlash = null;
    target.tvFgMineVisitorNewCount = null;
    target.tvFgMineVisitorNewCountFemale = null;
    target.tvFgMineVisitorCount = null;
    target.tvFgMineVisitorCountFemale = null;
    target.tvCounpon = null;
    target.ivFgMineVisitorImg = null;
    target.ctlFgMineVisitorContainer = null;
    target.tvFgMineWechatStatus = null;
    target.llFgMineWechat = null;
    target.flipperTipOff = null;
    target.llMineEditingMaterials = null;
    target.tvMineEditingMaterialsContent = null;
    target.rl_women_content = null;
    target.tv_women_content = null;
    target.ctlFgMineVisitorContainerFemale = null;
    target.ll_fg_mine_share = null;
    target.tvFgMineShareStatus = null;
    target.llAddShareCode = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds the
    // captured fragment. Otherwise a surviving view would keep the fragment reachable and could
    // still call into it.
    photoView.setOnClickListener(null);
    photoView = null;
    verifyContainerView.setOnClickListener(null);
    verifyContainerView = null;
    settingsContainerView.setOnClickListener(null);
    settingsContainerView = null;
    realVerifyView.setOnClickListener(null);
    realVerifyView = null;
    visitorContainerView.setOnClickListener(null);
    visitorContainerView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    editingMaterialsView.setOnClickListener(null);
    editingMaterialsView = null;
    visitorContainerFemaleView.setOnClickListener(null);
    visitorContainerFemaleView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    editDataView.setOnClickListener(null);
    editDataView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    // These last views were never stored on the fragment, so this field is the only path to them
    // for detaching their listeners.
    parentView.setOnClickListener(null);
    parentView = null;
    // serviceContainerView is the last of the thirteen stored views. After this, the binding holds
    // no view and no fragment reference.
    serviceContainerView.setOnClickListener(null);
    serviceContainerView = null;
  }
}
