/*
 * Binds the supplier TextView into an OrderDetailsAdapter.SupplierViewHolder and nulls it on
 * unbind.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$SupplierViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.SupplierViewHolder target;

  @UiThread
  public OrderDetailsAdapter$SupplierViewHolder_ViewBinding(OrderDetailsAdapter.SupplierViewHolder target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if R.id.supplier is missing from source or is not a
    // TextView.
    target.mSupplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'mSupplier'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.SupplierViewHolder target = this.target;
    // A repeated unbind throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupplier = null;
  }
}
