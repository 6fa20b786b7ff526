/*
 * Looks up the activity's RecyclerView field in a view hierarchy and clears it again on unbind.
 */
package com.seltanex.soltefen.views.pig2019.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyAndFriendManagerActivity_ViewBinding implements Unbinder {
  private FamilyAndFriendManagerActivity target;

  public FamilyAndFriendManagerActivity_ViewBinding(FamilyAndFriendManagerActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyAndFriendManagerActivity_ViewBinding(FamilyAndFriendManagerActivity target,
      View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a RecyclerView.
    target.familyMemberManagementRv = Utils.findRequiredViewAsType(source, R.id.family_member_management_rv, "field 'familyMemberManagementRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyAndFriendManagerActivity target = this.target;
    // Unbinding works once; target is nulled afterwards, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyMemberManagementRv = null;
  }
}
