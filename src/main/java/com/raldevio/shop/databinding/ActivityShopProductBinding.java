/*
 * Binds the activity_shop_product layout, keeping final references to its LinearLayout root and
 * twelve required views. These are seven TextViews, two RelativeLayouts, a FrameLayout, a
 * RecyclerView and a Toolbar. The inflate methods create the tree from that layout and hand the
 * root to bind, which looks up each child by ID in a fixed order. Only when all twelve are found
 * does the private constructor run; otherwise bind throws an exception whose message carries the
 * resource name of the first ID that failed.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

/**
 * ViewBinding class for activity_shop_product.xml layout file.
 */
public final class ActivityShopProductBinding implements ViewBinding {
  /**
   * Stored from bind's cast of its argument to LinearLayout. It is returned by getRoot, whose
   * narrower return type spares callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shopProductAddBtn;

  @NonNull
  public final RelativeLayout shopProductBottomBar;

  @NonNull
  public final TextView shopProductBottomMake;

  @NonNull
  public final TextView shopProductBottomTip;

  @NonNull
  public final TextView shopProductBuyBtn;

  @NonNull
  public final TextView shopProductCart;

  @NonNull
  public final FrameLayout shopProductHelp;

  @NonNull
  public final TextView shopProductPriceTv;

  @NonNull
  public final RecyclerView shopProductRv;

  @NonNull
  public final Toolbar shopProductTb;

  @NonNull
  public final RelativeLayout shopProductTopBar;

  @NonNull
  public final TextView shopProductTopBarTxt;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is non-null once one
   * exists.
   */
  private ActivityShopProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shopProductAddBtn, @NonNull RelativeLayout shopProductBottomBar,
      @NonNull TextView shopProductBottomMake, @NonNull TextView shopProductBottomTip,
      @NonNull TextView shopProductBuyBtn, @NonNull TextView shopProductCart,
      @NonNull FrameLayout shopProductHelp, @NonNull TextView shopProductPriceTv,
      @NonNull RecyclerView shopProductRv, @NonNull Toolbar shopProductTb,
      @NonNull RelativeLayout shopProductTopBar, @NonNull TextView shopProductTopBarTxt) {
    this.rootView = rootView;
    this.shopProductAddBtn = shopProductAddBtn;
    this.shopProductBottomBar = shopProductBottomBar;
    this.shopProductBottomMake = shopProductBottomMake;
    this.shopProductBottomTip = shopProductBottomTip;
    this.shopProductBuyBtn = shopProductBuyBtn;
    this.shopProductCart = shopProductCart;
    this.shopProductHelp = shopProductHelp;
    this.shopProductPriceTv = shopProductPriceTv;
    this.shopProductRv = shopProductRv;
    this.shopProductTb = shopProductTb;
    this.shopProductTopBar = shopProductTopBar;
    this.shopProductTopBarTxt = shopProductTopBarTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root is neither attached nor given a parent's
   * layout parameters.
   */
  @NonNull
  public static ActivityShopProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and attaching afterwards lets the parent supply layout parameters without
   * the inflater adding the view; a null parent combined with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static ActivityShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopProductBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The block ends either in return or in a break, and after a break id still holds the ID just
    // searched. So if shop_product_cart and shop_product_rv are both missing, the cart ID, checked
    // sixth, is reported.
    missingId: {
      id = R.id.shop_product_add_btn;
      TextView shopProductAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopProductAddBtn == null) {
        break missingId;
      }

      id = R.id.shop_product_bottom_bar;
      RelativeLayout shopProductBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (shopProductBottomBar == null) {
        break missingId;
      }

      id = R.id.shop_product_bottom_make;
      TextView shopProductBottomMake = ViewBindings.findChildViewById(rootView, id);
      if (shopProductBottomMake == null) {
        break missingId;
      }

      id = R.id.shop_product_bottom_tip;
      TextView shopProductBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (shopProductBottomTip == null) {
        break missingId;
      }

      id = R.id.shop_product_buy_btn;
      TextView shopProductBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopProductBuyBtn == null) {
        break missingId;
      }

      id = R.id.shop_product_cart;
      // A view with this ID but of another class does not yield null; it fails with a
      // ClassCastException at this assignment.
      TextView shopProductCart = ViewBindings.findChildViewById(rootView, id);
      if (shopProductCart == null) {
        break missingId;
      }

      id = R.id.shop_product_help;
      FrameLayout shopProductHelp = ViewBindings.findChildViewById(rootView, id);
      if (shopProductHelp == null) {
        break missingId;
      }

      id = R.id.shop_product_price_tv;
      TextView shopProductPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (shopProductPriceTv == null) {
        break missingId;
      }

      id = R.id.shop_product_rv;
      RecyclerView shopProductRv = ViewBindings.findChildViewById(rootView, id);
      if (shopProductRv == null) {
        break missingId;
      }

      id = R.id.shop_product_tb;
      Toolbar shopProductTb = ViewBindings.findChildViewById(rootView, id);
      if (shopProductTb == null) {
        break missingId;
      }

      id = R.id.shop_product_top_bar;
      RelativeLayout shopProductTopBar = ViewBindings.findChildViewById(rootView, id);
      if (shopProductTopBar == null) {
        break missingId;
      }

      id = R.id.shop_product_top_bar_txt;
      TextView shopProductTopBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopProductTopBarTxt == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned views.
      return new ActivityShopProductBinding((LinearLayout) rootView, shopProductAddBtn,
          shopProductBottomBar, shopProductBottomMake, shopProductBottomTip, shopProductBuyBtn,
          shopProductCart, shopProductHelp, shopProductPriceTv, shopProductRv, shopProductTb,
          shopProductTopBar, shopProductTopBarTxt);
    }
    // Maps the numeric ID back to its resource name, so the message names the missing view instead
    // of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
