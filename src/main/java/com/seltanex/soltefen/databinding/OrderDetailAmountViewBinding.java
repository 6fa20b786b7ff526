/*
 * Wraps the order_detail_amount_view layout in a holder whose seven public fields point straight
 * at its child views, with a LinearLayout as root. Callers either use one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind themselves. bind
 * resolves every child id in field order and either returns a fully populated holder or throws, so
 * a returned instance never has a null field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class OrderDetailAmountViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountTotal;

  @NonNull
  public final TextView itemTotal;

  @NonNull
  public final TextView redPackageUsed;

  @NonNull
  public final TextView shippingTotal;

  @NonNull
  public final TextView titlePrice;

  @NonNull
  public final TextView total;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBlank;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private OrderDetailAmountViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountTotal, @NonNull TextView itemTotal,
      @NonNull TextView redPackageUsed, @NonNull TextView shippingTotal,
      @NonNull TextView titlePrice, @NonNull TextView total, @NonNull View viewBlank) {
    this.rootView = rootView;
    this.discountTotal = discountTotal;
    this.itemTotal = itemTotal;
    this.redPackageUsed = redPackageUsed;
    this.shippingTotal = shippingTotal;
    this.titlePrice = titlePrice;
    this.total = total;
    this.viewBlank = viewBlank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout parameters are built for that container, but always with attach
    // false so bind gets the layout's own root; attaching, when asked, is done by addView below,
    // which needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.order_detail_amount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailAmountViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.red_package_used;
      TextView redPackageUsed = ViewBindings.findChildViewById(rootView, id);
      if (redPackageUsed == null) {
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

      id = R.id.view_blank;
      View viewBlank = ViewBindings.findChildViewById(rootView, id);
      if (viewBlank == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new OrderDetailAmountViewBinding((LinearLayout) rootView, discountTotal, itemTotal,
          redPackageUsed, shippingTotal, titlePrice, total, viewBlank);
    }
    // Reached only after a break, so id still holds the identifier that failed: if discount_total
    // is found but item_total is not, the message names item_total and the later ids are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
