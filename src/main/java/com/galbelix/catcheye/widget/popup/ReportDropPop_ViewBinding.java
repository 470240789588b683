/*
 * Binds ReportDropPop's report and block views to their fields and click methods, and undoes both
 * on unbind. Each view is found once and cast to TextView for its field. It is also kept in a view
 * field and given a DebouncedClickListener that forwards the click to doReport or doBlock.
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

public class ReportDropPop_ViewBinding implements Unbinder {
  private ReportDropPop target;

  private View view1097;

  private View view1098;

  @UiThread
  public ReportDropPop_ViewBinding(final ReportDropPop target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_report_drop_report, "field 'tvReportBtn' and method 'doReport'");
    target.tvReportBtn = ViewFinder.castView(view, R.id.tv_pop_report_drop_report, "field 'tvReportBtn'", TextView.class);
    // Kept so that unbind can clear this listener; view1098 does the same for the block view.
    view1097 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReport(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_pop_report_drop_block, "field 'tvBlockBtn' and method 'doBlock'");
    target.tvBlockBtn = ViewFinder.castView(view, R.id.tv_pop_report_drop_block, "field 'tvBlockBtn'", TextView.class);
    view1098 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBlock(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDropPop target = this.target;
    // Only the first unbind gets past this check. target is set to null right after, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportBtn = null;
    target.tvBlockBtn = null;

    view1097.setOnClickListener(null);
    view1097 = null;
    view1098.setOnClickListener(null);
    view1098 = null;
  }
}
