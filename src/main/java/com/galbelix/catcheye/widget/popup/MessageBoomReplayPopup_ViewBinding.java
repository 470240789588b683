/*
 * Binds MessageBoomReplayPopup's five view fields under a root view and routes clicks on the reply
 * button and on the content container to the popup's doResponse through DebouncedClickListener.
 * Calling unbind nulls the fields and removes both listeners.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class MessageBoomReplayPopup_ViewBinding implements Unbinder {
  private MessageBoomReplayPopup target;

  /**
   * The button and container views are kept here only so that unbind can detach their listeners.
   */
  private View tvBtnView;

  private View contentView;

  @UiThread
  public MessageBoomReplayPopup_ViewBinding(MessageBoomReplayPopup target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tvBtn field and its click listener, so the label names both.
    view = ViewFinder.findView(source, R.id.tv_pop_msg_boom_replay_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_msg_boom_replay_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clicked) {
        target.doResponse(clicked);
      }
    });
    target.ivImg = ViewFinder.findViewAsType(source, R.id.iv_pop_msg_boom_replay_title, "field 'ivImg'", ImageView.class);
    target.ivClose = ViewFinder.findViewAsType(source, R.id.iv_pop_msg_boom_close, "field 'ivClose'", ImageView.class);
    target.tv_title = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = ViewFinder.findViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The content container is looked up only for its click handler and has no field on the popup.
    view = ViewFinder.findView(source, R.id.ct_pop_msg_boom_replay_content, "method 'doResponse'");
    contentView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clicked) {
        target.doResponse(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoomReplayPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtn = null;
    target.ivImg = null;
    target.ivClose = null;
    target.tv_title = null;
    target.tv_content = null;

    // Listeners are removed as well, since they capture target and would otherwise keep reaching
    // the popup after its fields are cleared.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
