/*
 * Binds ReportActivity's list and two buttons after the superclass binding. report_rv is required
 * and stored as reportRV, report_send_btn calls sendClick and report_ok_btn calls backClick.
 * unbind clears only reportRV, because the buttons are not kept in fields.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.view.View;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class ReportActivity$$ViewBinder<T extends ReportActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.report_rv, "field 'reportRV'");
    target.reportRV = finder.castView(view, R.id.report_rv, "field 'reportRV'");
    // The same view variable is reused for each lookup, and each listener holds on to target
    // rather than to the view.
    view = finder.findRequiredView(source, R.id.report_send_btn, "method 'sendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.report_ok_btn, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.reportRV = null;
  }
}
