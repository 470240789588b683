/*
 * Binds the popup's views and click handlers. The constructor finds required views in the content
 * view, assigns them to the popup's fields, and wires the button and content area to doResponse
 * and the close icon to closeThis through DebouncedClickListener. unbind clears those fields and
 * listeners and may run only once.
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

public class VisitedPopup_ViewBinding implements Unbinder {
  private VisitedPopup target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewBtn;

  private View viewClose;

  private View viewContent;

  @UiThread
  public VisitedPopup_ViewBinding(final VisitedPopup target, View source) {
    this.target = target;

    View view;
    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_visited_title, "field 'ivImg'", ImageView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_desc, "field 'tvDesc'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_visited_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_visited_btn, "field 'tvBtn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doResponse(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_pop_visited_close, "method 'closeThis'");
    viewClose = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.closeThis(v);
      }
    });
    // The content area has no field; a tap on it runs doResponse, the same as the button.
    view = ViewFinder.findRequiredView(source, R.id.ct_pop_visited_content, "method 'doResponse'");
    viewContent = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.doResponse(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitedPopup target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvDesc = null;
    target.tvBtn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
