/*
 * Binds ReportTopicPop's delete, report and block views to their fields and click methods, binds
 * the cancel view to doDismiss, and undoes all of this on unbind. Each clickable view is kept in a
 * view field. Its DebouncedClickListener forwards the click to the popup method named in its
 * description text.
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

public class ReportTopicPop_ViewBinding implements Unbinder {
  private ReportTopicPop target;

  /**
   * The four view fields hold, in order, the delete, report, block and cancel views, so unbind can
   * remove their listeners.
   */
  private View view1097;

  private View view1098;

  private View view1099;

  private View view1100;

  @UiThread
  public ReportTopicPop_ViewBinding(final ReportTopicPop target, View source) {
    this.target = target;

    View view;
    // Found once as a View, so the same instance becomes the TextView field and carries the click
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_report_topic_delete, "field 'tvDeleteBtn' and method 'doDeleteTopic'");
    target.tvDeleteBtn = ViewFinder.castView(view, R.id.tv_pop_report_topic_delete, "field 'tvDeleteBtn'", TextView.class);
    view1097 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDeleteTopic(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_report_topic_report, "field 'tvReportBtn' and method 'doReportTopic'");
    target.tvReportBtn = ViewFinder.castView(view, R.id.tv_pop_report_topic_report, "field 'tvReportBtn'", TextView.class);
    view1098 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReportTopic(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_report_topic_block, "field 'tvBlockBtn' and method 'doBlockTopic'");
    target.tvBlockBtn = ViewFinder.castView(view, R.id.tv_pop_report_topic_block, "field 'tvBlockBtn'", TextView.class);
    view1099 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBlockTopic(p0);
      }
    });
    // Cancel has no field on the popup, only a handler. That is why unbind nulls three fields but
    // clears four listeners.
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_report_topic_cancel, "method 'doDismiss'");
    view1100 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDismiss(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTopicPop target = this.target;
    // Throws on a second unbind, since the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeleteBtn = null;
    target.tvReportBtn = null;
    target.tvBlockBtn = null;

    // Clearing each listener drops that view's reference to the anonymous listener, which holds
    // the popup.
    view1097.setOnClickListener(null);
    view1097 = null;
    view1098.setOnClickListener(null);
    view1098 = null;
    view1099.setOnClickListener(null);
    view1099 = null;
    view1100.setOnClickListener(null);
    view1100 = null;
  }
}
