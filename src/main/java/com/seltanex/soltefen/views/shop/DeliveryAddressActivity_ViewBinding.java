/*
 * Binds DeliveryAddressActivity's recycler view and add button on top of the superclass's toolbar
 * bindings, and sends add-button clicks to the activity's no-argument onClick through a
 * DebouncingOnClickListener. The button is held only in this class's field. unbind therefore
 * detaches its listener there after clearing the recycler view field, then calls the superclass
 * unbind.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class DeliveryAddressActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private DeliveryAddressActivity target;

  private View view2131296638;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // Lookups run against the window's decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The add button has no field on the activity, so the error text names only the bound method.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // Calling unbind again throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131296638.setOnClickListener(null);
    view2131296638 = null;

    super.unbind();
  }
}
