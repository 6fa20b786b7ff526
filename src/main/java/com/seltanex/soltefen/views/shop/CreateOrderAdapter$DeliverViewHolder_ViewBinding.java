/*
 * Binds the delivery text of CreateOrderAdapter's delivery holder to its mDeliver field and clears
 * it again on unbind; there are no click handlers, so only the field and the target need
 * releasing.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CreateOrderAdapter$DeliverViewHolder_ViewBinding implements Unbinder {
  private CreateOrderAdapter.DeliverViewHolder target;

  @UiThread
  public CreateOrderAdapter$DeliverViewHolder_ViewBinding(CreateOrderAdapter.DeliverViewHolder target,
      View source) {
    this.target = target;

    target.mDeliver = Utils.findRequiredViewAsType(source, R.id.deliver, "field 'mDeliver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderAdapter.DeliverViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliver = null;
  }
}
