/*
 * Binds the three buttons of the delete-member bottom sheet into its view holder, and unbind
 * clears them again. No click listeners are set here; the dialog attaches them itself.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DeleteFamilyMemberDialog$ViewHolder_ViewBinding implements Unbinder {
  private DeleteFamilyMemberDialog.ViewHolder target;

  public DeleteFamilyMemberDialog$ViewHolder_ViewBinding(DeleteFamilyMemberDialog.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the inflated sheet or the view is not a
    // TextView.
    target.btnChangeFamily = Utils.findRequiredViewAsType(source, R.id.btn_change_family, "field 'btnChangeFamily'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteFamilyMemberDialog.ViewHolder target = this.target;
    // A second unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChangeFamily = null;
    target.btnDelete = null;
    target.btnCancel = null;
  }
}
