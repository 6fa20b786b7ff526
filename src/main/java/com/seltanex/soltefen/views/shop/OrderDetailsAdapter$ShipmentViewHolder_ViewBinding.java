/*
 * Binds the shipment row's content and date TextViews and its top split line into an
 * OrderDetailsAdapter.ShipmentViewHolder, and clears them in unbind, which throws if run twice.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$ShipmentViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.ShipmentViewHolder target;

  @UiThread
  public OrderDetailsAdapter$ShipmentViewHolder_ViewBinding(OrderDetailsAdapter.ShipmentViewHolder target,
      View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    // The split line is fetched as a plain View with no type check, since the holder only calls
    // setVisibility on it.
    target.mSplitLine = Utils.findRequiredView(source, R.id.top_split_line, "field 'mSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.ShipmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mDate = null;
    target.mSplitLine = null;
  }
}
