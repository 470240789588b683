/*
 * Finds the medal RecyclerView and close icon in an AddMedalPop's content view by resource id and
 * stores them in its fields; unbind later nulls those fields.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.Utils;

public class AddMedalPop_ViewBinding implements Unbinder {
  private AddMedalPop target;

  @UiThread
  public AddMedalPop_ViewBinding(AddMedalPop target, View source) {
    this.target = target;

    target.rlMedal = Utils.findRequiredViewAsType(source, R.id.rl_pop_medal, "field 'rlMedal'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_pop_medal_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMedalPop target = this.target;
    // A second unbind call throws here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMedal = null;
    // ButterKnife's required lookup throws if either id is missing or has another view type.
    target.ivClose = null;
  }
}
