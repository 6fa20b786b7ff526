/*
 * Binds item_shop_coupon, whose RelativeLayout root is also exposed as bgLayout, to six child
 * views: four TextViews, an AutoResizeTextView and an ImageView. inflate hands the new tree to
 * bind. bind casts the root, then finds the six children in a fixed order. It returns only when
 * all six are found, otherwise it throws naming the first missing id.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.raldevio.shop.ui.widgets.AutoResizeTextView;

public final class ItemShopCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private rootView, set by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final TextView couponId;

  @NonNull
  public final TextView currencySymbol;

  /**
   * Typed as AutoResizeTextView rather than TextView, so its own members are reachable without a
   * cast.
   */
  @NonNull
  public final AutoResizeTextView discount;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView expired;

  @NonNull
  public final TextView limitation;

  private ItemShopCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgLayout, @NonNull TextView couponId,
      @NonNull TextView currencySymbol, @NonNull AutoResizeTextView discount,
      @NonNull TextView endDate, @NonNull ImageView expired, @NonNull TextView limitation) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.couponId = couponId;
    this.currencySymbol = currencySymbol;
    this.discount = discount;
    this.endDate = endDate;
    this.expired = expired;
    this.limitation = limitation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // any missing-id check.
      RelativeLayout bgLayout = (RelativeLayout) rootView;

      // Lookup order decides the error message. If both coupon_id and expired are absent, the
      // break happens at coupon_id and the message names it, while expired is never searched.
      id = R.id.coupon_id;
      TextView couponId = ViewBindings.findChildViewById(rootView, id);
      if (couponId == null) {
        break missingId;
      }

      id = R.id.currency_symbol;
      TextView currencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (currencySymbol == null) {
        break missingId;
      }

      id = R.id.discount;
      AutoResizeTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.expired;
      ImageView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.limitation;
      TextView limitation = ViewBindings.findChildViewById(rootView, id);
      if (limitation == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; rootView is passed both as the root and,
      // already cast, as bgLayout.
      return new ItemShopCouponBinding((RelativeLayout) rootView, bgLayout, couponId,
          currencySymbol, discount, endDate, expired, limitation);
    }
    // id still holds the id whose lookup returned null, and its resource name makes the message
    // identify that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
