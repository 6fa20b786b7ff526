/*
 * Wires the address row's views into an OrderDetailsAdapter.AddressViewHolder and later clears
 * them; unbind may run only once per binding, and a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.AddressViewHolder target;

  @UiThread
  public OrderDetailsAdapter$AddressViewHolder_ViewBinding(OrderDetailsAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, naming the quoted field in the
    // error; the AsType form also rejects a view that is not a TextView.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mMore = Utils.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
    target.mMore = null;
    target.mAddress = null;
  }
}
