/*
 * Butter Knife view binding for PrimeMemberManagementActivity: it resolves the empty-state
 * container and the RecyclerView into the activity's fields and nulls them on unbind.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class PrimeMemberManagementActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private PrimeMemberManagementActivity target;

  public PrimeMemberManagementActivity_ViewBinding(PrimeMemberManagementActivity target) {
    // Binds against the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public PrimeMemberManagementActivity_ViewBinding(PrimeMemberManagementActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has an incompatible type, naming the
    // field.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.prime_member_management_empty, "field 'mEmptyView'", ViewGroup.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.prime_member_management_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrimeMemberManagementActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRV = null;

    // Called last so the superclass clears its own bindings after this class has cleared its
    // fields.
    super.unbind();
  }
}
