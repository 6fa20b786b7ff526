/*
 * Gives typed access to the delivery-address layout's add button and list, both found below a
 * RelativeLayout root. The inflate overloads build the view tree and hand it to bind. bind assigns
 * each id to `id` before searching for it, so when it throws, the message names the view that was
 * absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnAdd;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnAdd, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is added to it below when
    // attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Children are checked in id-name order: with btn_add and recycler_view both missing, the
    // error names btn_add and recycler_view is never searched.
    missingId: {
      id = R.id.btn_add;
      FrameLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast needs the root to be a
      // RelativeLayout.
      return new ActivityDeliveryAddressBinding((RelativeLayout) rootView, btnAdd, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the resource name, such as package:id/btn_add, rather than the raw
    // int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
