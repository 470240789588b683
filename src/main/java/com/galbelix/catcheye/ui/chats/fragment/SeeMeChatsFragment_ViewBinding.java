/*
 * Binds the view fields of SeeMeChatsFragment to views found under a source view and sends clicks
 * on the buy text to the fragment's clickSeeMe method. The constructor does all the lookups and
 * sets the click listener. unbind later clears every bound field and removes that listener. unbind
 * must follow construction and may run only once, because a second call finds target already null
 * and throws.
 */
package com.galbelix.catcheye.ui.chats.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class SeeMeChatsFragment_ViewBinding implements Unbinder {
  private SeeMeChatsFragment target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the click listener after
   * those fields have been set to null.
   */
  private View viewSeeMeBuy;

  @UiThread
  public SeeMeChatsFragment_ViewBinding(final SeeMeChatsFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_fg_see_me, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlvLooked = ViewFinder.findRequiredViewAsType(source, R.id.rlv_fg_see_me, "field 'rlvLooked'", RecyclerView.class);
    target.rlFgSeeMe = ViewFinder.findRequiredViewAsType(source, R.id.rl_fg_see_me, "field 'rlFgSeeMe'", RelativeLayout.class);
    // This one view serves both a field and a click handler, so it is looked up once and then
    // cast, rather than found again.
    view = ViewFinder.findRequiredView(source, R.id.tv_see_me_buy, "field 'tvSeeMe' and method 'clickSeeMe'");
    target.tvSeeMe = ViewFinder.castView(view, R.id.tv_see_me_buy, "field 'tvSeeMe'", TextView.class);
    viewSeeMeBuy = view;
    // The anonymous listener captures target, so it calls clickSeeMe on the fragment that was
    // bound when the listener was set.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSeeMe();
      }
    });
    target.tv_surplus = ViewFinder.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tv_surplus'", TextView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_fg_see_me_title, "field 'tvTitle'", TextView.class);
    target.tvContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_fg_see_me_content, "field 'tvContent'", TextView.class);
    target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_fg_see_me_count, "field 'tvCount'", TextView.class);
    target.tvDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_fg_see_me_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMeChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.refreshLayout = null;
    target.rlvLooked = null;
    target.rlFgSeeMe = null;
    target.tvSeeMe = null;
    target.tv_surplus = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCount = null;
    target.tvDes = null;

    // Removing the listener drops the view's reference to the anonymous class, which still holds
    // the fragment.
    viewSeeMeBuy.setOnClickListener(null);
    viewSeeMeBuy = null;
  }
}
