/*
 * Looks up the seven amount-row views in source and assigns them to an
 * OrderDetailsAdapter.AmountViewHolder, then unbind drops every reference; unbind may run once,
 * since a second call finds target null and throws IllegalStateException.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$AmountViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.AmountViewHolder target;

  @UiThread
  public OrderDetailsAdapter$AmountViewHolder_ViewBinding(OrderDetailsAdapter.AmountViewHolder target,
      View source) {
    this.target = target;

    // A missing id stops binding at the first failing lookup, so the fields after it stay unset.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_price, "field 'mTitle'", TextView.class);
    // mBlank uses the untyped lookup because the holder treats it only as a View.
    target.mBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'mBlank'");
    target.mItemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'mItemTotal'", TextView.class);
    target.mShippingTotal = Utils.findRequiredViewAsType(source, R.id.shipping_total, "field 'mShippingTotal'", TextView.class);
    target.mDiscountTotal = Utils.findRequiredViewAsType(source, R.id.discount_total, "field 'mDiscountTotal'", TextView.class);
    target.mRedPackageUsed = Utils.findRequiredViewAsType(source, R.id.red_package_used, "field 'mRedPackageUsed'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.AmountViewHolder target = this.target;
    // Checking this.target first makes a repeated unbind fail loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBlank = null;
    target.mItemTotal = null;
    target.mShippingTotal = null;
    target.mDiscountTotal = null;
    target.mRedPackageUsed = null;
    target.mTotal = null;
  }
}
