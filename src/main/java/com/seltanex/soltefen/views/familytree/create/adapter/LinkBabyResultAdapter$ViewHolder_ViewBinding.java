/*
 * Connects a LinkBabyResultAdapter.ViewHolder to its row views. The constructor looks up the
 * avatar image and the name and age text views by id and stores them in the holder, and unbind
 * nulls those fields again.
 */
package com.seltanex.soltefen.views.familytree.create.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.raldevio.shop.R;

public class LinkBabyResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LinkBabyResultAdapter.ViewHolder target;

  @UiThread
  public LinkBabyResultAdapter$ViewHolder_ViewBinding(LinkBabyResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = ViewFinder.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAge = ViewFinder.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkBabyResultAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvAge = null;
  }
}
