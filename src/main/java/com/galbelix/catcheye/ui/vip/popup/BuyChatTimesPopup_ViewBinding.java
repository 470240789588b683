/*
 * Connects the eleven view fields of BuyChatTimesPopup to its layout and routes three clicks to
 * it: the VIP row to doBuyViP, the buy button to doBuyVisitP and the close button to doClose.
 * unbind clears the fields and removes the three click listeners, so the views no longer reach the
 * popup.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.ShanView;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyChatTimesPopup_ViewBinding implements Unbinder {
  private BuyChatTimesPopup target;

  /**
   * The clickable views are kept so that unbind can remove their listeners. The close button has
   * no field in the popup, so closeView is its only reference.
   */
  private View openVipView;

  private View buyTimesView;

  private View closeView;

  @UiThread
  public BuyChatTimesPopup_ViewBinding(final BuyChatTimesPopup target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is of another type, naming the
    // quoted field or method.
    target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.ctl_pop_buy_times_container, "field 'ctlContainer'", ConstraintLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_popup_buy_times_head, "field 'banner'", ImageView.class);
    target.ivLeftHead = Utils.findRequiredViewAsType(source, R.id.iv_top_popup_buy_times_lefthead, "field 'ivLeftHead'", CircleImageView.class);
    target.ivRightHead = Utils.findRequiredViewAsType(source, R.id.iv_top_popup_buy_times_righthead, "field 'ivRightHead'", CircleImageView.class);
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.ct_pop_buy_times_open_vip, "field 'ctOpenVip' and method 'doBuyViP'");
    target.ctOpenVip = Utils.castView(view, R.id.ct_pop_buy_times_open_vip, "field 'ctOpenVip'", ConstraintLayout.class);
    openVipView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two VIP
    // popups or two purchase requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBuyViP();
      }
    });
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_times_open_vip, "field 'tvOpenVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pop_buy_times_btn, "field 'btnBuyTimes' and method 'doBuyVisitP'");
    target.btnBuyTimes = Utils.castView(view, R.id.tv_pop_buy_times_btn, "field 'btnBuyTimes'", ShanView.class);
    buyTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBuyVisitP();
      }
    });
    target.rlvProducts = Utils.findRequiredViewAsType(source, R.id.rlv_pop_buy_times, "field 'rlvProducts'", RecyclerView.class);
    target.tvOpenVipDes = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_times_open_vip_des, "field 'tvOpenVipDes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_popup_buy_times_title, "field 'tvTitle'", TextView.class);
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_popup_buy_times_title_des, "field 'tvTitleDes'", TextView.class);
    // The close button must exist in the layout even though only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_buy_vip_cancle, "method 'doClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyChatTimesPopup target = this.target;
    // Throws on a second call, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlContainer = null;
    target.banner = null;
    target.ivLeftHead = null;
    target.ivRightHead = null;
    target.ctOpenVip = null;
    target.tvOpenVip = null;
    target.btnBuyTimes = null;
    target.rlvProducts = null;
    target.tvOpenVipDes = null;
    target.tvTitle = null;
    target.tvTitleDes = null;

    // With the listeners removed, clicks on these views can no longer reach the popup after
    // unbind.
    openVipView.setOnClickListener(null);
    openVipView = null;
    buyTimesView.setOnClickListener(null);
    buyTimesView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
