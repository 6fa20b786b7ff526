/*
 * Sets the RichEditorView's recyclerView field to the child view with id recyclerView found in the
 * given source, and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.seltanex.soltefen.widgets.rich_editor;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class RichEditorView_ViewBinding implements Unbinder {
  public RichEditorView target;

  @UiThread
  public RichEditorView_ViewBinding(RichEditorView target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RichEditorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
