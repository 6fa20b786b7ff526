/*
 * Connects a HomeMilestoneViewHolder to its layout. The constructor finds two ImageViews, a
 * LinearLayout and a TextView by id and stores them in the holder. There are no click listeners,
 * so unbind only nulls the four fields and throws on a second call.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HomeMilestoneViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomeMilestoneViewHolder target;

  public HomeMilestoneViewHolder_ViewBinding(HomeMilestoneViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong class; the string names the
    // field for that error.
    target.lIV = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestoneLIV, "field 'lIV'", ImageView.class);
    target.rIV = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestoneRIV, "field 'rIV'", ImageView.class);
    target.bM = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestone, "field 'bM'", LinearLayout.class);
    target.btv = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_bMilestoneTV, "field 'btv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMilestoneViewHolder target = this.target;
    // Stops a second unbind before it touches the null target's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lIV = null;
    target.rIV = null;
    target.bM = null;
    target.btv = null;
  }
}
