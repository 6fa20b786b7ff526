/*
 * Connects the member management activity's RecyclerView field to its layout on top of the toolbar
 * bindings of the parent class, and clears that field again on unbind.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.Utils;

public class FamilyMemberManagementActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public FamilyMemberManagementActivity target;

  @UiThread
  public FamilyMemberManagementActivity_ViewBinding(FamilyMemberManagementActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, 2131363472, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyMemberManagementActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;

    super.unbind();
  }
}
