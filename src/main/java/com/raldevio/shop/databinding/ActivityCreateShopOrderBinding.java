/*
 * Binds activity_create_shop_order, whose root is a LinearLayout, to six required children: a
 * RelativeLayout bar, a RecyclerView, a Toolbar and three TextViews. inflate builds the tree and
 * passes it to bind, which checks each id in turn. bind constructs the binding only when every
 * view is found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityCreateShopOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalPrice;

  /**
   * Private constructor fed only by bind(). btnSubmit, total and totalPrice share the TextView
   * type, so swapping them in the call would compile but cross the fields.
   */
  private ActivityCreateShopOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull TextView btnSubmit,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView total,
      @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnSubmit = btnSubmit;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.total = total;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateShopOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateShopOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is done by hand below, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_create_shop_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateShopOrderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar; a platform android.widget.Toolbar with this id
      // would fail the cast on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout, matching getRoot()'s
      // return type.
      return new ActivityCreateShopOrderBinding((LinearLayout) rootView, bottomBar, btnSubmit,
          recyclerView, toolbar, total, totalPrice);
    }
    // Reached only through a break, so id holds the lookup that failed; for example, a missing
    // total_price gives a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
