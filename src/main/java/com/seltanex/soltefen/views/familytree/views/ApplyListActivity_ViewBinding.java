/*
 * Looks up the root and recyclerView views of an ApplyListActivity by id in a source view, then
 * clears those fields again on unbind.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldevio.shop.R;

import binding.ViewFinder;

public class ApplyListActivity_ViewBinding implements Unbinder {
  public ApplyListActivity target;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target, View source) {
    this.target = target;

    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyListActivity target = this.target;
    // unbind can run only once; after the first call target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;
  }
}
