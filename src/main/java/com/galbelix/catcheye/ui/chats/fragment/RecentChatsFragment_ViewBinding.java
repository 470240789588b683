/*
 * Looks up six views in a recent-chats layout by id, stores them in the fragment's fields, and on
 * unbind clears the stored target and nulls those same fields. The constructor must run before the
 * fields are read, and unbind works only once per binding.
 */
package com.galbelix.catcheye.ui.chats.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.LoveView;
import com.galbelix.catcheye.widget.RotateAvatarView;

public class RecentChatsFragment_ViewBinding implements Unbinder {
  private RecentChatsFragment target;

  @UiThread
  public RecentChatsFragment_ViewBinding(RecentChatsFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time, not later, if the id is missing from the layout or
    // the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chats_recent, "field 'mRecyclerView'", RecyclerView.class);
    // Kept as a plain View, so no type check or cast is done.
    target.llSemContainer = Utils.findRequiredView(source, R.id.ll_fg_recent_sem_container, "field 'llSemContainer'");
    target.ivHi = Utils.findRequiredViewAsType(source, R.id.iv_chats_recent_hi, "field 'ivHi'", ImageView.class);
    target.tvSemTxt = Utils.findRequiredViewAsType(source, R.id.tv_fg_recent_sem_text, "field 'tvSemTxt'", TextView.class);
    target.ravSemImages = Utils.findRequiredViewAsType(source, R.id.fl_fg_recent_sem_images, "field 'ravSemImages'", RotateAvatarView.class);
    target.flyHeart = Utils.findRequiredViewAsType(source, R.id.fly_fg_recent_heart, "field 'flyHeart'", LoveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentChatsFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding references to these views after
    // unbinding.
    target.mRecyclerView = null;
    target.llSemContainer = null;
    target.ivHi = null;
    target.tvSemTxt = null;
    target.ravSemImages = null;
    target.flyHeart = null;
  }
}
