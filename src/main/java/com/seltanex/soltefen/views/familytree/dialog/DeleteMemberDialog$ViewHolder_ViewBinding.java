/*
 * Fills the eight annotated fields of a DeleteMemberDialog.ViewHolder from the inflated sheet
 * layout: avatar, three tip and title texts, the confirmation input, the delete and cancel buttons
 * and the checkbox. unbind nulls the same eight fields, so the holder releases every view it was
 * given.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class DeleteMemberDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null here is what the next unbind checks for.
   */
  public DeleteMemberDialog.ViewHolder target;

  @UiThread
  public DeleteMemberDialog$ViewHolder_ViewBinding(DeleteMemberDialog.ViewHolder target, View source) {
    this.target = target;

    target.ivMemberAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_memberAvatar, "field 'ivMemberAvatar'", ImageView.class);
    target.tvRemoveMemberTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_remove_member_tip, "field 'tvRemoveMemberTip'", TextView.class);
    target.tvRemoveMemberConfirmTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_remove_member_confirm_tip, "field 'tvRemoveMemberConfirmTip'", TextView.class);
    target.tvRemoveMemberTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_remove_member_title, "field 'tvRemoveMemberTitle'", TextView.class);
    target.etMemberDelete = ViewFinder.findRequiredViewAsType(source, R.id.et_member_delete, "field 'etMemberDelete'", EditText.class);
    target.btnDelete = ViewFinder.findRequiredViewAsType(source, 2131362537, "field 'btnDelete'", TextView.class);
    target.btnCancel = ViewFinder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    // Bound as a CheckBox because the dialog reads its checked state and changes its visibility.
    target.checkBox = ViewFinder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DeleteMemberDialog.ViewHolder target = this.target;
    // The caller is DeleteMemberDialog.onDismissed through ViewHolder.unbind, so a second unbind
    // on the same holder throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberAvatar = null;
    target.tvRemoveMemberTip = null;
    target.tvRemoveMemberConfirmTip = null;
    target.tvRemoveMemberTitle = null;
    target.etMemberDelete = null;
    target.btnDelete = null;
    target.btnCancel = null;
    target.checkBox = null;
  }
}
