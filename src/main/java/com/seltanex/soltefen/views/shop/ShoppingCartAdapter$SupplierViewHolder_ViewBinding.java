/*
 * Wires a supplier header row to its holder: the constructor finds the required supplier TextView
 * and stores it in the holder, and unbind clears that field. unbind nulls its target first, so a
 * second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ShoppingCartAdapter$SupplierViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.SupplierViewHolder target;

  @UiThread
  public ShoppingCartAdapter$SupplierViewHolder_ViewBinding(ShoppingCartAdapter.SupplierViewHolder target,
      View source) {
    this.target = target;

    target.mSupplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'mSupplier'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartAdapter.SupplierViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupplier = null;
  }
}
