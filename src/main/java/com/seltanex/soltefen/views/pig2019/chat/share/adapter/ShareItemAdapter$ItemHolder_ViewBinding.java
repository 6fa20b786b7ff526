/*
 * Looks up the share icon image and its label text inside the row view and assigns them to a
 * holder's fields. unbind clears them again. Because target is nulled on the first unbind, any
 * later unbind throws IllegalStateException instead of silently doing nothing.
 */
package com.seltanex.soltefen.views.pig2019.chat.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

public class ShareItemAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ShareItemAdapter.ItemHolder target;

  @UiThread
  public ShareItemAdapter$ItemHolder_ViewBinding(ShareItemAdapter.ItemHolder target, View source) {
    this.target = target;

    // Both views are fetched by id with findRequiredViewAsType, so the row layout must contain
    // ivShareIcon and tvShareIcon with these types.
    target.ivShareIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivShareIcon, "field 'ivShareIcon'", ImageView.class);
    target.tvShareIcon = ViewFinder.findRequiredViewAsType(source, R.id.tvShareIcon, "field 'tvShareIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareItemAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareIcon = null;
    target.tvShareIcon = null;
  }
}
