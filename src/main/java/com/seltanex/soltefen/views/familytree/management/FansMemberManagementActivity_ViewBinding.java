/*
 * Butter Knife view binding for FansMemberManagementActivity: it resolves the RecyclerView into
 * mRV and clears it on unbind.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FansMemberManagementActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FansMemberManagementActivity target;

  public FansMemberManagementActivity_ViewBinding(FansMemberManagementActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public FansMemberManagementActivity_ViewBinding(FansMemberManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.fans_member_management_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FansMemberManagementActivity target = this.target;
    // Guards against unbinding twice, since target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;

    super.unbind();
  }
}
