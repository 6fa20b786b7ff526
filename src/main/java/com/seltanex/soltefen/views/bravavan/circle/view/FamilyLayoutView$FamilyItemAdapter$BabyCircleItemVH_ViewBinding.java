/*
 * Butter Knife binding for BabyCircleItemVH: clicks on root_layout call the holder's itemClick
 * through a debouncing listener, and unbind removes that listener and drops both references.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLayoutView$FamilyItemAdapter$BabyCircleItemVH_ViewBinding implements Unbinder {
  private FamilyLayoutView.FamilyItemAdapter.BabyCircleItemVH target;

  private View rootLayout;

  public FamilyLayoutView$FamilyItemAdapter$BabyCircleItemVH_ViewBinding(FamilyLayoutView.FamilyItemAdapter.BabyCircleItemVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'itemClick'");
    rootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null first, so a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootLayout.setOnClickListener(null);
    rootLayout = null;
  }
}
