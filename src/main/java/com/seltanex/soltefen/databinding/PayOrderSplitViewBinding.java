/*
 * Inflates pay_order_split_view directly into a required parent and keeps that parent as its root;
 * it has no child fields, so bind looks up no ids.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class PayOrderSplitViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PayOrderSplitViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOrderSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent because parent is non-null, so bind receives
    // parent and getRoot returns the container, not the inflated view.
    inflater.inflate(R.layout.pay_order_split_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PayOrderSplitViewBinding bind(@NonNull View rootView) {
    // A null argument fails here with the parameter name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PayOrderSplitViewBinding(rootView);
  }
}
