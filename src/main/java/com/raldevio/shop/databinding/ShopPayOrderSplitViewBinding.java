/*
 * Wraps a layout whose contents are inflated straight into a caller's container. The container
 * itself becomes the binding's root, and no child views are kept.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.raldevio.shop.R;

public final class ShopPayOrderSplitViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ShopPayOrderSplitViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopPayOrderSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns it, so bind receives the
    // parent, not a new child.
    inflater.inflate(R.layout.shop_pay_order_split_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopPayOrderSplitViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShopPayOrderSplitViewBinding(rootView);
  }
}
