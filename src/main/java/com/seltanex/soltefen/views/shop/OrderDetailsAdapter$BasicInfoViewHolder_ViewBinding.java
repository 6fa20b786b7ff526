/*
 * Binds the order id, state and date TextViews of the basic-info row into an
 * OrderDetailsAdapter.BasicInfoViewHolder and releases them once on unbind.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$BasicInfoViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.BasicInfoViewHolder target;

  @UiThread
  public OrderDetailsAdapter$BasicInfoViewHolder_ViewBinding(OrderDetailsAdapter.BasicInfoViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in source and be a TextView, otherwise the lookup throws with the quoted
    // field name in its message.
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'mOrderId'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.BasicInfoViewHolder target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderId = null;
    target.mState = null;
    target.mDate = null;
  }
}
