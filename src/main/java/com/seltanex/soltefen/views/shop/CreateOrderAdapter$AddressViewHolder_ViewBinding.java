/*
 * Binds an address row holder of CreateOrderAdapter: two clickable layouts, one for adding and one
 * for selecting an address, plus the name, phone and address texts. Both layouts send clicks to
 * the holder's single onClick(View), which tells them apart by view id. Each layout is also kept
 * in a field of this class so unbind can remove its listener. unbind may run once; it nulls the
 * holder's fields, then detaches both listeners.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CreateOrderAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private CreateOrderAdapter.AddressViewHolder target;

  private View view2131296358;

  private View view2131298399;

  @UiThread
  public CreateOrderAdapter$AddressViewHolder_ViewBinding(final CreateOrderAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names both the field and
    // the method bound to it.
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'mAddAddressLayout' and method 'onClick'");
    target.mAddAddressLayout = view;
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick picks its action from that view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address_layout, "field 'mSelectAddressLayout' and method 'onClick'");
    target.mSelectAddressLayout = view;
    view2131298399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderAdapter.AddressViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAddressLayout = null;
    target.mSelectAddressLayout = null;
    target.mName = null;
    target.mPhone = null;
    target.mAddress = null;

    // Listeners are removed through this class's own fields, because the holder's fields were just
    // nulled.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131298399.setOnClickListener(null);
    view2131298399 = null;
  }
}
