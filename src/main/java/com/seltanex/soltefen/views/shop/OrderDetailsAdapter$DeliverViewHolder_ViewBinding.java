/*
 * Binds the single deliver TextView into an OrderDetailsAdapter.DeliverViewHolder and releases it
 * on unbind.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$DeliverViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.DeliverViewHolder target;

  @UiThread
  public OrderDetailsAdapter$DeliverViewHolder_ViewBinding(OrderDetailsAdapter.DeliverViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.deliver is missing from source or is not a TextView.
    target.mDeliver = Utils.findRequiredViewAsType(source, R.id.deliver, "field 'mDeliver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.DeliverViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliver = null;
  }
}
