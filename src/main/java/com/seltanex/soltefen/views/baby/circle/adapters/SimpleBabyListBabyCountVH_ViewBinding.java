/*
 * Assigns the four views of the baby-count row to a SimpleBabyListBabyCountVH by id. unbind nulls
 * those fields and can be called only once. It attaches no listeners, so unbind has nothing to
 * detach.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.BabySocialFrame;

public class SimpleBabyListBabyCountVH_ViewBinding implements Unbinder {
  private SimpleBabyListBabyCountVH target;

  public SimpleBabyListBabyCountVH_ViewBinding(SimpleBabyListBabyCountVH target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent from
    // source or the view is not the expected type.
    target.root = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyCountRoot, "field 'root'", LinearLayout.class);
    target.familyView = Utils.findRequiredViewAsType(source, R.id.layoutParents, "field 'familyView'", BabySocialFrame.class);
    target.friendsView = Utils.findRequiredViewAsType(source, R.id.layoutFollowers, "field 'friendsView'", BabySocialFrame.class);
    target.fansView = Utils.findRequiredViewAsType(source, R.id.layoutRecentView, "field 'fansView'", BabySocialFrame.class);
  }

  @Override
  public void unbind() {
    SimpleBabyListBabyCountVH target = this.target;
    // The holder reference doubles as the bound flag; once it is null, a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.familyView = null;
    target.friendsView = null;
    target.fansView = null;
  }
}
