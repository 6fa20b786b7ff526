/*
 * Binds the activity_shop_main layout: a LinearLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and a Toolbar. The inflate methods build the tree and call bind. bind finds
 * the three views by ID and stores them in final fields, or throws if any is missing.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

/**
 * ViewBinding class for activity_shop_main.xml layout file.
 */
public final class ActivityShopMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView shopRv;

  @NonNull
  public final SwipeRefreshLayout shopSrl;

  @NonNull
  public final Toolbar shopTb;

  private ActivityShopMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView shopRv,
      @NonNull SwipeRefreshLayout shopSrl, @NonNull Toolbar shopTb) {
    this.rootView = rootView;
    this.shopRv = shopRv;
    this.shopSrl = shopSrl;
    this.shopTb = shopTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root is inflated without layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityShopMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopMainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The three lookups run in order shop_rv, shop_srl, shop_tb. The first null breaks out with id
    // still holding that ID, so only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.shop_rv;
      RecyclerView shopRv = ViewBindings.findChildViewById(rootView, id);
      if (shopRv == null) {
        break missingId;
      }

      id = R.id.shop_srl;
      SwipeRefreshLayout shopSrl = ViewBindings.findChildViewById(rootView, id);
      if (shopSrl == null) {
        break missingId;
      }

      id = R.id.shop_tb;
      Toolbar shopTb = ViewBindings.findChildViewById(rootView, id);
      if (shopTb == null) {
        break missingId;
      }

      return new ActivityShopMainBinding((LinearLayout) rootView, shopRv, shopSrl, shopTb);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows a name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
