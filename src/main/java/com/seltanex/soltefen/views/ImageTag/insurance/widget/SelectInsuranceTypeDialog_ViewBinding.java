/*
 * Connects SelectInsuranceTypeDialog's annotated fields and click handler to views under a given
 * root. It looks up relationRv and doneBtn, and both done_btn and back_btn forward debounced
 * clicks to onClick(). unbind() clears the fields and listeners, and throws if called twice.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SelectInsuranceTypeDialog_ViewBinding implements Unbinder {
  private SelectInsuranceTypeDialog target;

  private View view7f0a04fa;
  private View view7f0a01e5;

  public SelectInsuranceTypeDialog_ViewBinding(final SelectInsuranceTypeDialog target, View source) {
    this.target = target;

    target.relationRv = Utils.findRequiredViewAsType(source, R.id.relation_rv, "field 'relationRv'", RecyclerView.class);
    View view;
    // done_btn is both the doneBtn field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'onClick'");
    // Fails with a message naming doneBtn if the found view is not a TextView.
    target.doneBtn = Utils.castView(view, R.id.done_btn, "field 'doneBtn'", TextView.class);
    view7f0a04fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view7f0a01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectInsuranceTypeDialog target = this.target;
    // A second unbind() fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relationRv = null;
    target.doneBtn = null;

    view7f0a04fa.setOnClickListener(null);
    view7f0a04fa = null;
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
  }
}
