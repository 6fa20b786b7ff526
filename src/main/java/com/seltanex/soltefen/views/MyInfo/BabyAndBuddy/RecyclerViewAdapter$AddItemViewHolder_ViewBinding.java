/*
 * Binds the add row's two views by looking up their ids in the inflated row and storing them in
 * the holder's fields. unbind releases them again.
 */
package com.seltanex.soltefen.views.MyInfo.BabyAndBuddy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecyclerViewAdapter$AddItemViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewAdapter.AddItemViewHolder target;

  public RecyclerViewAdapter$AddItemViewHolder_ViewBinding(RecyclerViewAdapter.AddItemViewHolder target,
      View source) {
    this.target = target;

    target.mItem = Utils.findRequiredView(source, R.id.addBabyOrBuddyItemLL, "field 'mItem'");
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.addBabyOrBuddyItemTV, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewAdapter.AddItemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, rather than silently doing
    // nothing. The target is read into a local first so its fields can still be nulled after the
    // field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mDesc = null;
  }
}
