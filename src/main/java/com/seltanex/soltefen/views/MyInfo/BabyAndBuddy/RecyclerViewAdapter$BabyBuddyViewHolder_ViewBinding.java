/*
 * Looks up the six views of a baby or buddy row by id in the given source view and stores them in
 * the holder's fields, so the holder can use them as soon as it is constructed. unbind nulls each
 * field again so the holder no longer holds the row's views.
 */
package com.seltanex.soltefen.views.MyInfo.BabyAndBuddy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecyclerViewAdapter$BabyBuddyViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewAdapter.BabyBuddyViewHolder target;

  public RecyclerViewAdapter$BabyBuddyViewHolder_ViewBinding(
      RecyclerViewAdapter.BabyBuddyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the inflated layout, naming the
    // quoted field in its message. The typed lookups also cast the found view to the expected
    // widget class, so a layout holding a different widget under that id fails here rather than
    // later.
    target.topShadow = Utils.findRequiredView(source, R.id.babiesOrBuddyBottomItemTopShadow, "field 'topShadow'");
    target.bottomShadow = Utils.findRequiredView(source, R.id.babiesOrBuddyBottomItemBottomShadow, "field 'bottomShadow'");
    target.mItem = Utils.findRequiredView(source, R.id.babiesOrBuddyBottomItemLL, "field 'mItem'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.babiesOrBuddyBottomItemIcon, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.babiesOrBuddyBottomItemName, "field 'mName'", TextView.class);
    target.dragIcon = Utils.findRequiredViewAsType(source, R.id.babiesOrBuddyBottomItemDrag, "field 'dragIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewAdapter.BabyBuddyViewHolder target = this.target;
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
