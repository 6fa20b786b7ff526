/*
 * Binds a MultiGoodsViewHolder to its row. Clicks on the root view go to orderDetails, and the
 * three image views become the mImages array. Each image lookup is required, so none is null and
 * the filtered array holds three views; the adapter's limit of three items relies on this.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ManageOrdersAdapter$MultiGoodsViewHolder_ViewBinding implements Unbinder {
  private ManageOrdersAdapter.MultiGoodsViewHolder target;

  private View rootView;

  @UiThread
  public ManageOrdersAdapter$MultiGoodsViewHolder_ViewBinding(final ManageOrdersAdapter.MultiGoodsViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_view, "method 'orderDetails'");
    rootView = view;
    // Debounced, so rapid repeat taps on the row are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetails();
      }
    });
    target.mImages = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImages'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageOrdersAdapter.MultiGoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImages = null;

    // Removing the listener stops the root view from calling back into the holder after its
    // bindings are cleared.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
