/*
 * Binds the shop_header_view layout, a LinearLayout root with one tips text view, either by
 * inflating it or by wrapping an existing root. bind fails with a NullPointerException naming
 * tv_shop_tips if that view is not found below the root.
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

public final class ShopHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShopTips;

  private ShopHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShopTips) {
    this.rootView = rootView;
    this.tvShopTips = tvShopTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.shop_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopHeaderViewBinding bind(@NonNull View rootView) {
    int id = R.id.tv_shop_tips;
    TextView tvShopTips = ViewBindings.findChildViewById(rootView, id);
    if (tvShopTips == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only once tvShopTips is found; the cast needs the root to be a LinearLayout.
    return new ShopHeaderViewBinding((LinearLayout) rootView, tvShopTips);
  }
}
