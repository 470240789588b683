/*
 * Binds three views to fields of an activity and clears them later: the one-argument constructor
 * uses the window's decor view as the lookup root, the other fills the fields, and unbind nulls
 * them once.
 */
package com.galbelix.catcheye.ui.chats.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class SystemNotifyActivity_ViewBinding implements Unbinder {
  private SystemNotifyActivity target;

  @UiThread
  public SystemNotifyActivity_ViewBinding(SystemNotifyActivity target) {
    // The content view must already be set on the activity, or these lookups have nothing to find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNotifyActivity_ViewBinding(SystemNotifyActivity target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findViewAsType(source, R.id.rlv_act_system_notify, "field 'recyclerView'", RecyclerView.class);
    target.ctl_empty_layout_root = ViewFinder.findViewAsType(source, R.id.ctl_empty_layout_root, "field 'ctl_empty_layout_root'", ConstraintLayout.class);
    target.iv_empty_image = ViewFinder.findViewAsType(source, R.id.iv_empty_image, "field 'iv_empty_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotifyActivity target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop these views after unbinding.
    target.recyclerView = null;
    target.ctl_empty_layout_root = null;
    target.iv_empty_image = null;
  }
}
