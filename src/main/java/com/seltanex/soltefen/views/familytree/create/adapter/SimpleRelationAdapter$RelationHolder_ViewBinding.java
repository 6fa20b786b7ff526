/*
 * Connects a SimpleRelationAdapter.RelationHolder to its row. The constructor finds the check
 * image and the relation text view by id and stores them in the holder, and unbind clears both
 * fields.
 */
package com.seltanex.soltefen.views.familytree.create.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.raldevio.shop.R;

public class SimpleRelationAdapter$RelationHolder_ViewBinding implements Unbinder {
  public SimpleRelationAdapter.RelationHolder target;

  @UiThread
  public SimpleRelationAdapter$RelationHolder_ViewBinding(SimpleRelationAdapter.RelationHolder target,
      View source) {
    this.target = target;

    target.checkIv = ViewFinder.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
    target.relationTv = ViewFinder.findRequiredViewAsType(source, R.id.relation_tv, "field 'relationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleRelationAdapter.RelationHolder target = this.target;
    // Throws on a repeated call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIv = null;
    target.relationTv = null;
  }
}
