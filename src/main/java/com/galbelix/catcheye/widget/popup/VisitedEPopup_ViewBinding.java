/*
 * Wires a VisitedEPopup to its layout. Three TextView fields are filled by id, the button and
 * content container forward clicks to doResponse, and the close icon forwards to closeThis. The
 * clickable views are held here so unbind can detach their listeners. unbind clears everything and
 * throws if called twice.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class VisitedEPopup_ViewBinding implements Unbinder {
  private VisitedEPopup target;

  private View btnView;

  private View closeView;

  private View contentView;

  @UiThread
  public VisitedEPopup_ViewBinding(final VisitedEPopup target, View source) {
    this.target = target;

    target.tvNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_e_num, "field 'tvNum'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_visited_e_desc, "field 'tvDesc'", TextView.class);
    View view;
    // The button view serves both as the tvBtn field and as a click source, so one lookup feeds
    // both.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_visited_e_btn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_visited_e_btn, "field 'tvBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
    // The close icon has no field in the popup; it is found only to attach the closeThis handler.
    view = ViewFinder.findRequiredView(source, R.id.iv_pop_visited_e_close, "method 'closeThis'");
    closeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThis(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ct_pop_visited_e_content, "method 'doResponse'");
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
    VisitedEPopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    target.tvNum = null;
    target.tvDesc = null;
    target.tvBtn = null;

    btnView.setOnClickListener(null);
    btnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
