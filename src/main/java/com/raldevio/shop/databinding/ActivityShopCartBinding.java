/*
 * Holds direct references to the views of the activity_shop_cart layout so callers avoid repeated
 * ID lookups. Either inflate method builds the view tree and hands its root to bind. bind finds
 * nine required children by ID, and the private constructor stores them with the root in final
 * fields. A missing child stops bind with an exception naming that ID, so a binding exists only
 * when every view was found.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * ViewBinding class for activity_shop_cart.xml layout file.
 */
public final class ActivityShopCartBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final RelativeLayout shopCartBottomBar;

  @NonNull
  public final FrameLayout shopCartEmpty;

  @NonNull
  public final FrameLayout shopCartLoading;

  @NonNull
  public final RecyclerView shopCartRv;

  @NonNull
  public final Toolbar shopCartTb;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set once and none is
   * null.
   */
  private ActivityShopCartBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate,
      @NonNull CheckBox selectAll, @NonNull RelativeLayout shopCartBottomBar,
      @NonNull FrameLayout shopCartEmpty, @NonNull FrameLayout shopCartLoading,
      @NonNull RecyclerView shopCartRv, @NonNull Toolbar shopCartTb, @NonNull TextView total,
      @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.selectAll = selectAll;
    this.shopCartBottomBar = shopCartBottomBar;
    this.shopCartEmpty = shopCartEmpty;
    this.shopCartLoading = shopCartLoading;
    this.shopCartRv = shopCartRv;
    this.shopCartTb = shopCartTb;
    this.total = total;
    this.totalTitle = totalTitle;
  }

  /**
   * Returns LinearLayout, narrower than the View that ViewBinding declares, so callers get the
   * concrete type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root receives no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater and adds the root afterwards, so a given parent supplies layout
   * parameters either way; attachToParent true needs a non-null parent, since parent.addView would
   * otherwise throw.
   */
  @NonNull
  public static ActivityShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCartBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the ID that
    // was not found. For example, if shop_cart_rv and total are both absent, the search stops at
    // shop_cart_rv, and that is the one reported.
    missingId: {
      id = R.id.btn_create;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.select_all;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.shop_cart_bottom_bar;
      RelativeLayout shopCartBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (shopCartBottomBar == null) {
        break missingId;
      }

      id = R.id.shop_cart_empty;
      FrameLayout shopCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shopCartEmpty == null) {
        break missingId;
      }

      id = R.id.shop_cart_loading;
      FrameLayout shopCartLoading = ViewBindings.findChildViewById(rootView, id);
      if (shopCartLoading == null) {
        break missingId;
      }

      id = R.id.shop_cart_rv;
      RecyclerView shopCartRv = ViewBindings.findChildViewById(rootView, id);
      if (shopCartRv == null) {
        break missingId;
      }

      id = R.id.shop_cart_tb;
      Toolbar shopCartTb = ViewBindings.findChildViewById(rootView, id);
      if (shopCartTb == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityShopCartBinding((LinearLayout) rootView, btnCreate, selectAll,
          shopCartBottomBar, shopCartEmpty, shopCartLoading, shopCartRv, shopCartTb, total,
          totalTitle);
    }
    // Reached only through a break; turns the failing numeric ID into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
