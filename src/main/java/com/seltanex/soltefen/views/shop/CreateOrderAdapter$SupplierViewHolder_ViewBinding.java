/*
 * Binds the supplier title text of CreateOrderAdapter's supplier holder to its mSupplier field and
 * nulls it on unbind; with no click handlers, nothing else needs releasing.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CreateOrderAdapter$SupplierViewHolder_ViewBinding implements Unbinder {
  private CreateOrderAdapter.SupplierViewHolder target;

  @UiThread
  public CreateOrderAdapter$SupplierViewHolder_ViewBinding(CreateOrderAdapter.SupplierViewHolder target,
      View source) {
    this.target = target;

    target.mSupplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'mSupplier'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderAdapter.SupplierViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupplier = null;
  }
}
