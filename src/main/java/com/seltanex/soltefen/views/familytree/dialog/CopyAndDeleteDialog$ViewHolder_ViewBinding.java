/*
 * Binds the copy, delete, divider and cancel views of a CopyAndDeleteDialog.ViewHolder from the
 * inflated sheet layout, and unbind nulls the same four fields so the holder no longer keeps the
 * views.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class CopyAndDeleteDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; non-null only until the first unbind, and its null state is what
   * marks the bindings as cleared.
   */
  public CopyAndDeleteDialog.ViewHolder target;

  @UiThread
  public CopyAndDeleteDialog$ViewHolder_ViewBinding(CopyAndDeleteDialog.ViewHolder target, View source) {
    this.target = target;

    target.btnCopy = ViewFinder.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.btnDelete = ViewFinder.findRequiredViewAsType(source, 2131362430, "field 'btnDelete'", TextView.class);
    target.lineDelete = ViewFinder.findRequiredView(source, R.id.line_delete, "field 'lineDelete'");
    target.btnCancel = ViewFinder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyAndDeleteDialog.ViewHolder target = this.target;
    // Unbinding twice is an error, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCopy = null;
    target.btnDelete = null;
    target.lineDelete = null;
    target.btnCancel = null;
  }
}
