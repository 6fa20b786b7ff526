/*
 * Binds create_order_address_view, a FrameLayout holding an add-address FrameLayout and a
 * select-address view that is itself wrapped in a CreateOrderSelectAddressViewBinding. bind finds
 * the FrameLayout, then the nested view, then hands that view to the nested class's bind. One call
 * therefore yields bindings for both layouts.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class CreateOrderAddressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addAddressLayout;

  @NonNull
  public final CreateOrderSelectAddressViewBinding selectAddressLayout;

  private CreateOrderAddressViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addAddressLayout,
      @NonNull CreateOrderSelectAddressViewBinding selectAddressLayout) {
    this.rootView = rootView;
    this.addAddressLayout = addAddressLayout;
    this.selectAddressLayout = selectAddressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateOrderAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateOrderAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_order_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateOrderAddressViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      FrameLayout addAddressLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.add_address_layout);
      if (addAddressLayout == null) {
        break missingId;
      }

      // This view is kept as a plain View with no cast because it goes to the nested binding
      // rather than being stored as a view.
      View selectAddressLayout = ViewBindings.findChildViewById(rootView, id = R.id.select_address_layout);
      if (selectAddressLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups for address, more, name and phone. If one is missing,
      // it throws its own NullPointerException naming that child, which escapes this method
      // without passing through the missing-id path below.
      CreateOrderSelectAddressViewBinding binding_selectAddressLayout = CreateOrderSelectAddressViewBinding.bind(selectAddressLayout);

      return new CreateOrderAddressViewBinding((FrameLayout) rootView, addAddressLayout,
          binding_selectAddressLayout);
    }
    // Reached only when add_address_layout or select_address_layout itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
