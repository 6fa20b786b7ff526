/*
 * Maps create_order_select_address_view, a RelativeLayout with address, name and phone text views
 * and a more image. Its bind is called directly and also by CreateOrderAddressViewBinding.bind on
 * the nested select-address view. Changing the ids it requires therefore also changes which
 * layouts that outer binding accepts.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class CreateOrderSelectAddressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  private CreateOrderSelectAddressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull ImageView more, @NonNull TextView name,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.address = address;
    this.more = more;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateOrderSelectAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateOrderSelectAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind sees the inflated root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.create_order_select_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateOrderSelectAddressViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // Checks run as address, more, name, phone. For example, a layout with address and more but
      // no name exits with id set to R.id.name, and phone is never looked up.
      TextView address = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.address);
      if (address == null) {
        break missingId;
      }

      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.more);
      if (more == null) {
        break missingId;
      }

      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.name);
      if (name == null) {
        break missingId;
      }

      TextView phone = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.phone);
      if (phone == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children are found.
      return new CreateOrderSelectAddressViewBinding((RelativeLayout) rootView, address, more,
          name, phone);
    }
    // When reached through the outer binding, this exception propagates out of
    // CreateOrderAddressViewBinding.bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
