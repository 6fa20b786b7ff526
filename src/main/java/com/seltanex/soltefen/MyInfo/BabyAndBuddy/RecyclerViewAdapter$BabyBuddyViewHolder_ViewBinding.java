/*
 * Binds the six views of a baby or buddy row by id when the holder is built. On unbind it sets
 * them back to null, so the holder no longer references them.
 */
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecyclerViewAdapter$BabyBuddyViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewAdapter.BabyBuddyViewHolder target;

  @UiThread
  public RecyclerViewAdapter$BabyBuddyViewHolder_ViewBinding(RecyclerViewAdapter.BabyBuddyViewHolder target,
      View source) {
    this.target = target;

    // Every view is required. A missing id fails with the quoted field name instead of leaving the
    // field null.
    target.topShadow = Utils.findRequiredView(source, R.id.babiesOrBuddyBottomItemTopShadow, "field 'topShadow'");
    target.bottomShadow = Utils.findRequiredView(source, R.id.babiesOrBuddyBottomItemBottomShadow, "field 'bottomShadow'");
    target.mItem = Utils.findRequiredView(source, R.id.babiesOrBuddyBottomItemLL, "field 'mItem'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.babiesOrBuddyBottomItemIcon, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.babiesOrBuddyBottomItemName, "field 'mName'", TextView.class);
    // dragIcon is bound as an ImageView. Its visibility is set per row from the fragment's
    // drag-sort flag.
    target.dragIcon = Utils.findRequiredViewAsType(source, R.id.babiesOrBuddyBottomItemDrag, "field 'dragIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewAdapter.BabyBuddyViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topShadow = null;
    target.bottomShadow = null;
    target.mItem = null;
    target.mAvatar = null;
    target.mName = null;
    target.dragIcon = null;
  }
}
