/*
 * Wraps the item_shop_product layout, whose root is itself its only ImageView, so bind needs no
 * child lookup: inflate creates the view and bind casts it.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldevio.shop.R;

public final class ItemShopProductBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemShopProductIv;

  private ItemShopProductBinding(@NonNull ImageView rootView, @NonNull ImageView itemShopProductIv) {
    this.rootView = rootView;
    this.itemShopProductIv = itemShopProductIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_shop_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopProductBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the argument, before the cast below could run on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This field and rootView are the same ImageView object; a root of any other type throws
    // ClassCastException.
    ImageView itemShopProductIv = (ImageView) rootView;

    return new ItemShopProductBinding((ImageView) rootView, itemShopProductIv);
  }
}
