/*
 * Keeps final references to the root and four required views of the activity_shop_coupons layout.
 * The inflate methods create that layout and pass its root to bind. bind looks up each child by ID
 * in a fixed order and either builds the binding or throws an exception naming the first ID it
 * could not find.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

/**
 * ViewBinding class for activity_shop_coupons.xml layout file.
 */
public final class ActivityShopCouponsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout and stores it here for getRoot, so a layout
   * whose root is another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shopCouponsEmpty;

  @NonNull
  public final RecyclerView shopCouponsRv;

  @NonNull
  public final Toolbar shopCouponsTb;

  @NonNull
  public final TextView shopCouponsTip;

  private ActivityShopCouponsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shopCouponsEmpty, @NonNull RecyclerView shopCouponsRv,
      @NonNull Toolbar shopCouponsTb, @NonNull TextView shopCouponsTip) {
    this.rootView = rootView;
    this.shopCouponsEmpty = shopCouponsEmpty;
    this.shopCouponsRv = shopCouponsRv;
    this.shopCouponsTb = shopCouponsTb;
    this.shopCouponsTip = shopCouponsTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; the root is added to parent only when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ActivityShopCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCouponsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // id is overwritten before every lookup, so after a break it names the view that was missing.
    // With shop_coupons_tb absent, the first two lookups succeed and shop_coupons_tb is reported.
    missingId: {
      id = R.id.shop_coupons_empty;
      LinearLayout shopCouponsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shopCouponsEmpty == null) {
        break missingId;
      }

      id = R.id.shop_coupons_rv;
      RecyclerView shopCouponsRv = ViewBindings.findChildViewById(rootView, id);
      if (shopCouponsRv == null) {
        break missingId;
      }

      id = R.id.shop_coupons_tb;
      Toolbar shopCouponsTb = ViewBindings.findChildViewById(rootView, id);
      if (shopCouponsTb == null) {
        break missingId;
      }

      id = R.id.shop_coupons_tip;
      // The requested type comes from the assignment, so a view with this ID that is not a
      // TextView fails with a ClassCastException rather than yielding null.
      TextView shopCouponsTip = ViewBindings.findChildViewById(rootView, id);
      if (shopCouponsTip == null) {
        break missingId;
      }

      return new ActivityShopCouponsBinding((LinearLayout) rootView, shopCouponsEmpty, shopCouponsRv,
          shopCouponsTb, shopCouponsTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
