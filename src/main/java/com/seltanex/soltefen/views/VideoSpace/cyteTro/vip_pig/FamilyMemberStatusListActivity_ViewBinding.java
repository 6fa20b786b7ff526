/*
 * Binds the list view of FamilyMemberStatusListActivity on top of the toolbar bindings made by the
 * parent binding, whose constructor runs first.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyMemberStatusListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FamilyMemberStatusListActivity target;

  public FamilyMemberStatusListActivity_ViewBinding(FamilyMemberStatusListActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyMemberStatusListActivity_ViewBinding(FamilyMemberStatusListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.family_member_status_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyMemberStatusListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;

    // Only this class's field is cleared before the parent releases its own bindings.
    super.unbind();
  }
}
