/*
 * Binds delivery_address_item_view, a RelativeLayout with address, name and phone text views and
 * an edit image. The root is held twice: privately behind getRoot and in a public rootView field,
 * and bind sets both to the same view. Both inflate overloads end in bind, which checks the four
 * children in order and throws on the first one missing.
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

public final class DeliveryAddressItemViewBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this getRoot backing field apart from the public field named
   * rootView.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * Holds the same object as rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  private DeliveryAddressItemViewBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView address, @NonNull ImageView btnEdit, @NonNull TextView name,
      @NonNull TextView phone, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.address = address;
    this.btnEdit = btnEdit;
    this.name = name;
    this.phone = phone;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DeliveryAddressItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryAddressItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delivery_address_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryAddressItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      TextView address = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.address);
      if (address == null) {
        break missingId;
      }

      ImageView btnEdit = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.btn_edit);
      if (btnEdit == null) {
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

      // In bind the names are swapped: this local becomes the public rootView field, while the
      // cast parameter passed first becomes the private rootView_. Both are the same view.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new DeliveryAddressItemViewBinding((RelativeLayout) rootView, address, btnEdit, name,
          phone, rootView_);
    }
    // Reached only when address, btn_edit, name or phone is absent; the root itself is never
    // looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
