/*
 * ButterKnife binding for FamilyTagEmptyDialog. The constructor finds tv_ok in the inflated layout
 * and forwards its debounced clicks to the dialog's onClick. unbind detaches that listener and
 * drops both references.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyTagEmptyDialog_ViewBinding implements Unbinder {
  private FamilyTagEmptyDialog target;

  private View tvOk;

  public FamilyTagEmptyDialog_ViewBinding(final FamilyTagEmptyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOk.setOnClickListener(null);
    tvOk = null;
  }
}
