/*
 * Binds the add row's container and text view by id when the holder is built, and clears both on
 * unbind.
 */
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecyclerViewAdapter$AddItemViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewAdapter.AddItemViewHolder target;

  @UiThread
  public RecyclerViewAdapter$AddItemViewHolder_ViewBinding(RecyclerViewAdapter.AddItemViewHolder target,
      View source) {
    this.target = target;

    // If a view is missing from the layout, each lookup fails with the quoted field name in its
    // message.
    target.mItem = Utils.findRequiredView(source, R.id.addBabyOrBuddyItemLL, "field 'mItem'");
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.addBabyOrBuddyItemTV, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewAdapter.AddItemViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mDesc = null;
  }
}
