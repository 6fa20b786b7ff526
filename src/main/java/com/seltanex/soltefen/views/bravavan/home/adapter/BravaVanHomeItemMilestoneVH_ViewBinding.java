/*
 * Fills the milestone holder's four package-visible view fields from the item view, and nulls them
 * on unbind. Each lookup is checked by type, so a missing view or a wrong view class fails while
 * the binding is built rather than later in bindData.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemMilestoneVH_ViewBinding implements Unbinder {
  private BravaVanHomeItemMilestoneVH target;

  @UiThread
  public BravaVanHomeItemMilestoneVH_ViewBinding(BravaVanHomeItemMilestoneVH target, View source) {
    this.target = target;

    // The field-name string is only used in the exception message when a required view is absent
    // or has the wrong type.
    target.lIV = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestoneLIV, "field 'lIV'", ImageView.class);
    target.rIV = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestoneRIV, "field 'rIV'", ImageView.class);
    target.bM = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestone, "field 'bM'", LinearLayout.class);
    target.btv = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestoneTV, "field 'btv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemMilestoneVH target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lIV = null;
    target.rIV = null;
    target.bM = null;
    target.btv = null;
  }
}
