/*
 * Holds typed references to the views of the item_shop_main layout, so callers read fields instead
 * of repeating id lookups. Either inflate creates the layout and hands its root to bind, or a
 * caller passes an already inflated root straight to bind. bind looks up each required child by
 * id, and the constructor stores them together with the ConstraintLayout root that getRoot
 * returns.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ItemShopMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unitTextView;

  @NonNull
  public final TextView vipPriceTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every child exists;
   * every public field is therefore non-null once a binding exists.
   */
  private ItemShopMainBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpace,
      @NonNull TextView descTextView, @NonNull ImageView imageView, @NonNull TextView priceTextView,
      @NonNull ConstraintLayout textLayout, @NonNull TextView titleTextView,
      @NonNull TextView unitTextView, @NonNull TextView vipPriceTextView) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.descTextView = descTextView;
    this.imageView = imageView;
    this.priceTextView = priceTextView;
    this.textLayout = textLayout;
    this.titleTextView = titleTextView;
    this.unitTextView = unitTextView;
    this.vipPriceTextView = vipPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that match the
    // parent's type, while attaching is done separately below.
    View root = inflater.inflate(R.layout.item_shop_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.bottom_space;
      // Lookups run in this fixed order and stop at the first null. For example, if bottom_space,
      // desc_text_view and image_view are found but price_text_view is not, the break leaves id at
      // R.id.price_text_view and the later views are never searched.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unit_text_view;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      id = R.id.vip_price_text_view;
      TextView vipPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipPriceTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new ItemShopMainBinding((ConstraintLayout) rootView, bottomSpace, descTextView,
          imageView, priceTextView, textLayout, titleTextView, unitTextView, vipPriceTextView);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so in the example above
    // the message ends in id/price_text_view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
