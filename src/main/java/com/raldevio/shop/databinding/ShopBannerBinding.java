/*
 * Gives typed access to the shop_banner layout, a ConstraintLayout root holding a BannerViewPager
 * from the bannerview library, five LinearLayouts and two TextViews. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind resolves all eight children by
 * id in a fixed order. The private constructor only ever receives the full set, so every public
 * field is non-null once a binding exists.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ShopBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final LinearLayout orderManagerLayout;

  @NonNull
  public final TextView orderManagerTextView;

  @NonNull
  public final BannerViewPager shopBanner;

  /**
   * Private, so the only way to obtain an instance is through bind, after all eight lookups have
   * succeeded.
   */
  private ShopBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTextView,
      @NonNull LinearLayout collectLayout, @NonNull LinearLayout couponLayout,
      @NonNull LinearLayout helpLayout, @NonNull LinearLayout menuLayout,
      @NonNull LinearLayout orderManagerLayout, @NonNull TextView orderManagerTextView,
      @NonNull BannerViewPager shopBanner) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.collectLayout = collectLayout;
    this.couponLayout = couponLayout;
    this.helpLayout = helpLayout;
    this.menuLayout = menuLayout;
    this.orderManagerLayout = orderManagerLayout;
    this.orderManagerTextView = orderManagerTextView;
    this.shopBanner = shopBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent-derived layout params;
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. Attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBannerBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that its value survives the break and reaches the error
    // path.
    int id;
    missingId: {
      id = R.id.bottom_text_view;
      // Eight lookups run in this order and stop at the first null. With the first six found and
      // order_manager_text_view missing, id ends at R.id.order_manager_text_view and shop_banner
      // is never searched.
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.order_manager_layout;
      LinearLayout orderManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderManagerLayout == null) {
        break missingId;
      }

      id = R.id.order_manager_text_view;
      TextView orderManagerTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderManagerTextView == null) {
        break missingId;
      }

      id = R.id.shop_banner;
      // There is no explicit cast here: findChildViewById is generic, so the cast happens at this
      // assignment, and a view of another class under this id throws ClassCastException.
      BannerViewPager shopBanner = ViewBindings.findChildViewById(rootView, id);
      if (shopBanner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ShopBannerBinding((ConstraintLayout) rootView, bottomTextView, collectLayout,
          couponLayout, helpLayout, menuLayout, orderManagerLayout, orderManagerTextView,
          shopBanner);
    }
    // Replaces the numeric id with its resource name, ending in id/ followed by the entry name, so
    // the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
