/*
 * Binds a SupplierViewHolder's supplier-name and state text views from the row layout, failing if
 * either id is missing, and clears them again on unbind. A second unbind throws because target is
 * already null.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ManageOrdersAdapter$SupplierViewHolder_ViewBinding implements Unbinder {
  private ManageOrdersAdapter.SupplierViewHolder target;

  @UiThread
  public ManageOrdersAdapter$SupplierViewHolder_ViewBinding(ManageOrdersAdapter.SupplierViewHolder target, View source) {
    this.target = target;

    target.mSupplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'mSupplier'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageOrdersAdapter.SupplierViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupplier = null;
    target.mState = null;
  }
}
