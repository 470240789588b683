/*
 * Wires five views of a BuyBoomPop to their layout ids. The constructor looks each one up in the
 * given root view and stores it in the target's field, and unbind clears those fields so the popup
 * no longer holds its views.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.ShanView;

import butterknife.internal.Utils;

public class BuyBoomPop_ViewBinding implements Unbinder {
  private BuyBoomPop target;

  @UiThread
  public BuyBoomPop_ViewBinding(BuyBoomPop target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message, so the layout must contain all five views.
    target.tvTiele = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_boom_title, "field 'tvTiele'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_boom_content, "field 'tvContent'", TextView.class);
    target.btnBuyBoom = Utils.findRequiredViewAsType(source, R.id.btn_pop_buy_boom, "field 'btnBuyBoom'", ShanView.class);
    target.tvBtnSub = Utils.findRequiredViewAsType(source, R.id.tv_pop_buy_boom_sub, "field 'tvBtnSub'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_pop_buy_boom, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBoomPop target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTiele = null;
    target.tvContent = null;
    target.btnBuyBoom = null;
    target.tvBtnSub = null;
    target.ivTop = null;
  }
}
