/*
 * Exposes delivery_details_header_view, a LinearLayout holding two text views, company and number.
 * Callers either inflate it or pass an existing root to bind. bind finds both children, then casts
 * the root and builds the binding; if either child is missing, it throws instead.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class DeliveryDetailsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView number;

  private DeliveryDetailsHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView company, @NonNull TextView number) {
    this.rootView = rootView;
    this.company = company;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryDetailsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryDetailsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout's own root for bind.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.delivery_details_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryDetailsHeaderViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // company is checked first, so a layout missing both children reports company and never
      // looks up number.
      TextView company = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.company);
      if (company == null) {
        break missingId;
      }

      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.number);
      if (number == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a LinearLayout but has both
      // children fails here with ClassCastException.
      return new DeliveryDetailsHeaderViewBinding((LinearLayout) rootView, company, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
