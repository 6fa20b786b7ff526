/*
 * Gives typed access to the item_thshop_banner layout, a ConstraintLayout root that holds one
 * required ImageView. inflate builds the layout, optionally adds it to a parent, and passes the
 * root to bind. bind finds the image by id and either returns the binding or throws an exception
 * naming the missing id.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ItemThshopBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemShopBannerIv;

  private ItemThshopBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemShopBannerIv) {
    this.rootView = rootView;
    this.itemShopBannerIv = itemShopBannerIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThshopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThshopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_thshop_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThshopBannerBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the error path below knows which id was being looked
    // up.
    int id;
    missingId: {
      id = R.id.item_shop_banner_iv;
      ImageView itemShopBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (itemShopBannerIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ItemThshopBannerBinding((ConstraintLayout) rootView, itemShopBannerIv);
    }
    // Converts the id into its resource name, ending in id/item_shop_banner_iv, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
