/*
 * Wires a VisitedAPopup to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the popup's fields. It also attaches click handlers that
 * forward to the popup's closeThis and doResponse methods. The three clickable views are kept in
 * fields of this binding so that unbind can later detach their listeners. unbind clears the
 * popup's view fields and listeners, and a second call throws.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class VisitedAPopup_ViewBinding implements Unbinder {
  /**
   * The popup whose fields are filled here. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private VisitedAPopup target;

  /**
   * The close view, the action button and the content container are kept only so unbind can remove
   * the click listeners set on them.
   */
  private View closeView;

  private View btnView;

  private View contentView;

  @UiThread
  public VisitedAPopup_ViewBinding(final VisitedAPopup target, View source) {
    this.target = target;

    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_visited_a_title, "field 'ivImg'", ImageView.class);
    target.ivHead0 = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_visited_a_0, "field 'ivHead0'", ImageView.class);
    target.tvReason0 = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_a_0, "field 'tvReason0'", TextView.class);
    target.ivHead1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_visited_a_1, "field 'ivHead1'", ImageView.class);
    target.tvReason1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_a_1, "field 'tvReason1'", TextView.class);
    target.ivHead2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_visited_a_2, "field 'ivHead2'", ImageView.class);
    target.tvReason2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_a_2, "field 'tvReason2'", TextView.class);
    target.ivHead3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_visited_a_3, "field 'ivHead3'", ImageView.class);
    target.tvReason3 = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_a_3, "field 'tvReason3'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view object is cast into
    // ivClose and given the listener that calls closeThis.
    view = ViewFinder.findRequiredView(source, R.id.iv_pop_visited_a_close, "field 'ivClose' and method 'closeThis'");
    target.ivClose = ViewFinder.castView(view, R.id.iv_pop_visited_a_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThis(p0);
      }
    });
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_a_desc, "field 'tvDesc'", TextView.class);
    // Both this button and the content container below forward clicks to doResponse, so tapping
    // either runs the same popup logic.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_visited_a_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_visited_a_btn, "field 'tvBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
    target.cd_View0 = ViewFinder.findRequiredViewAsType(source, R.id.cd_View0, "field 'cd_View0'", CardView.class);
    target.cd_View1 = ViewFinder.findRequiredViewAsType(source, R.id.cd_View1, "field 'cd_View1'", CardView.class);
    target.cd_View2 = ViewFinder.findRequiredViewAsType(source, R.id.cd_View2, "field 'cd_View2'", CardView.class);
    target.cd_View3 = ViewFinder.findRequiredViewAsType(source, R.id.cd_View3, "field 'cd_View3'", CardView.class);
    // The content container has no field in the popup; it is looked up only to receive a click
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.ct_pop_visited_a_content, "method 'doResponse'");
    contentView = view;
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
    // Reads target into a local before clearing it, so a second call hits the
    // IllegalStateException instead of touching views again.
    VisitedAPopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivImg = null;
    target.ivHead0 = null;
    target.tvReason0 = null;
    target.ivHead1 = null;
    target.tvReason1 = null;
    target.ivHead2 = null;
    target.tvReason2 = null;
    target.ivHead3 = null;
    target.tvReason3 = null;
    target.ivClose = null;
    target.tvDesc = null;
    target.tvBtn = null;
    target.cd_View0 = null;
    target.cd_View1 = null;
    target.cd_View2 = null;
    target.cd_View3 = null;

    // Removing the listeners drops the anonymous handlers, each of which holds a reference to the
    // popup that unbind has just released.
    closeView.setOnClickListener(null);
    closeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
