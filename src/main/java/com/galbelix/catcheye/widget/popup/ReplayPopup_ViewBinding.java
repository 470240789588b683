/*
 * Binds ReplayPopup's views and click handlers from the inflated layout, and undoes both on
 * unbind. Each view that has a handler is kept in a field so unbind can remove its listener. Each
 * listener forwards the click from DebouncedClickListener.doClick to the popup's own method. The
 * reply button and the content container both call doResponse.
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

public class ReplayPopup_ViewBinding implements Unbinder {
  private ReplayPopup target;

  /**
   * Holds the close view. The two fields after it hold the reply button and the content container,
   * in the order they are bound below.
   */
  private View view1096;

  private View view1097;

  private View view1098;

  @UiThread
  public ReplayPopup_ViewBinding(final ReplayPopup target, View source) {
    this.target = target;

    View view;
    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_replay_title, "field 'ivImg'", ImageView.class);
    // Found once as a plain View, so the same instance becomes the typed ivClose field and carries
    // the click listener.
    view = ViewFinder.findRequiredView(source, R.id.iv_pop_replay_close, "field 'ivClose' and method 'closeThis'");
    target.ivClose = ViewFinder.castView(view, R.id.iv_pop_replay_close, "field 'ivClose'", ImageView.class);
    view1096 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThis(p0);
      }
    });
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_replay_desc, "field 'tvDesc'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_replay_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_replay_btn, "field 'tvBtn'", TextView.class);
    view1097 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
    // The container gets only a listener and no field, so unbind has nothing to null on the popup
    // for it.
    view = ViewFinder.findRequiredView(source, R.id.ct_pop_replay_content, "method 'doResponse'");
    view1098 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayPopup target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivClose = null;
    target.tvDesc = null;
    target.tvBtn = null;

    // Removing each listener drops that view's reference to the anonymous class, which holds the
    // popup.
    view1096.setOnClickListener(null);
    view1096 = null;
    view1097.setOnClickListener(null);
    view1097 = null;
    view1098.setOnClickListener(null);
    view1098 = null;
  }
}
