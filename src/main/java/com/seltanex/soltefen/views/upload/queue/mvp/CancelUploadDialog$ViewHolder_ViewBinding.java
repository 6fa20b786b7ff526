/*
 * Binds the two text buttons of the delete-confirmation sheet's ViewHolder to the views with ids
 * btnDelete and btnCancel under a source view, failing if either is missing or is not a TextView;
 * unbind clears them again so the holder stops holding the views.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CancelUploadDialog$ViewHolder_ViewBinding implements Unbinder {
  public CancelUploadDialog.ViewHolder target;

  @UiThread
  public CancelUploadDialog$ViewHolder_ViewBinding(CancelUploadDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelUploadDialog.ViewHolder target = this.target;
    // unbind works once per binding: the first call clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.btnCancel = null;
  }
}
