/*
 * Connects the popup's fields and click handlers to an inflated layout and later releases them.
 * The constructor looks up each required view by id and stores it in the matching popup field with
 * the field's type. It puts debounced listeners on the buy button, the cancel view and the
 * pay-method view, which call doBuyVisitP, doClose and doBuyVisitMethod. unbind sets every field
 * and listener back to null, and throws if the bindings are already cleared.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class BuyVisitPGPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BuyVisitPGPopup target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View tvBtnView;

  private View cancelView;

  private View payMethodView;

  @UiThread
  public BuyVisitPGPopup_ViewBinding(final BuyVisitPGPopup target, View source) {
    this.target = target;

    target.ivHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_popup_buy_visit_head, "field 'ivHead'", ImageView.class);
    target.ivHeadLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_visity_top_head_logo, "field 'ivHeadLogo'", CircleImageView.class);
    target.tvHeadTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_visity_top_banner_title_head, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_visity_top_banner_desc_head, "field 'tvHeadDes'", TextView.class);
    target.rlvProducts = ViewFinder.findRequiredViewAsType(source, R.id.rlv_pop_buy_visit, "field 'rlvProducts'", RecyclerView.class);
    // tvBtn is both a field and a click target, so the view is found once and then cast for the
    // field.
    View view = ViewFinder.findRequiredView(source, R.id.tv_pop_cs_coin_btn, "field 'tvBtn' and method 'doBuyVisitP'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_cs_coin_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // Each click goes through DebouncedClickListener, whose doClick forwards to the popup's
    // handler.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBuyVisitP();
      }
    });
    target.tvButtonTips = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_coin_save, "field 'tvButtonTips'", TextView.class);
    target.cd_popBg = ViewFinder.findRequiredViewAsType(source, R.id.cd_popBg, "field 'cd_popBg'", CardView.class);
    target.ll_skin1TitleView = ViewFinder.findRequiredViewAsType(source, R.id.ll_skin1TitleView, "field 'll_skin1TitleView'", LinearLayout.class);
    target.iv_skin1Icon1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_skin1Icon1, "field 'iv_skin1Icon1'", ImageView.class);
    target.iv_skin1Icon2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_skin1Icon2, "field 'iv_skin1Icon2'", ImageView.class);
    target.tv_skin1ActivityContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_skin1ActivityContent, "field 'tv_skin1ActivityContent'", TextView.class);
    target.iv_bannerTipsBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_bannerTipsBg, "field 'iv_bannerTipsBg'", ImageView.class);
    target.tv_termsDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_termsDesc, "field 'tv_termsDesc'", TextView.class);
    // The cancel and pay-method views have no popup field; only this class holds them, for the
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.btn_buy_vip_cancle, "method 'doClose'");
    cancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClose();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ct_buy_visitied_pay_method, "method 'doBuyVisitMethod'");
    payMethodView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBuyVisitMethod();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVisitPGPopup target = this.target;
    // Detaches target first so that a repeated unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivHeadLogo = null;
    target.tvHeadTitle = null;
    target.tvHeadDes = null;
    target.rlvProducts = null;
    target.tvBtn = null;
    target.tvButtonTips = null;
    target.cd_popBg = null;
    target.ll_skin1TitleView = null;
    target.iv_skin1Icon1 = null;
    target.iv_skin1Icon2 = null;
    target.tv_skin1ActivityContent = null;
    target.iv_bannerTipsBg = null;
    target.tv_termsDesc = null;

    // Removing the listeners stops the views from holding a reference back to the popup.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    payMethodView.setOnClickListener(null);
    payMethodView = null;
  }
}
