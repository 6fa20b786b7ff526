/*
 * Binds the amount block of an order detail screen: a LinearLayout root with five TextViews for
 * item, shipping, discount and grand totals plus a price title. inflate creates the views and
 * passes the root to bind. bind resolves each TextView by ID in a fixed order and reports only the
 * first one missing, by resource name. All fields are final and set once in the private
 * constructor.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ShopOrderDetailAmountViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountTotal;

  @NonNull
  public final TextView itemTotal;

  @NonNull
  public final TextView shippingTotal;

  @NonNull
  public final TextView titlePrice;

  @NonNull
  public final TextView total;

  private ShopOrderDetailAmountViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountTotal, @NonNull TextView itemTotal,
      @NonNull TextView shippingTotal, @NonNull TextView titlePrice, @NonNull TextView total) {
    this.rootView = rootView;
    this.discountTotal = discountTotal;
    this.itemTotal = itemTotal;
    this.shippingTotal = shippingTotal;
    this.titlePrice = titlePrice;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopOrderDetailAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopOrderDetailAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params for it. The
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shop_order_detail_amount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopOrderDetailAmountViewBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search keeps it pointing at the view being looked for, so the error
    // below names the right ID.
    missingId: {
      id = R.id.discount_total;
      TextView discountTotal = ViewBindings.findChildViewById(rootView, id);
      if (discountTotal == null) {
        break missingId;
      }

      id = R.id.item_total;
      TextView itemTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemTotal == null) {
        break missingId;
      }

      id = R.id.shipping_total;
      TextView shippingTotal = ViewBindings.findChildViewById(rootView, id);
      if (shippingTotal == null) {
        break missingId;
      }

      id = R.id.title_price;
      TextView titlePrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePrice == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ShopOrderDetailAmountViewBinding((LinearLayout) rootView, discountTotal, itemTotal,
          shippingTotal, titlePrice, total);
    }
    // For example, with no total view all four earlier lookups pass and id ends as R.id.total,
    // whose name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
