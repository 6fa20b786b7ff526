/*
 * Finds the required RecyclerView with id recyclerView in the source view and stores it in the
 * error activity's field. unbind clears that field and can run only once; a second call throws.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UploadErrorActivity_ViewBinding implements Unbinder {
  public UploadErrorActivity target;

  @UiThread
  public UploadErrorActivity_ViewBinding(UploadErrorActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
