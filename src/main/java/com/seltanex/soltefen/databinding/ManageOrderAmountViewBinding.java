/*
 * Wraps the order amount layout: a RelativeLayout root with a price, a price title and two text
 * views used as buttons. inflate builds the tree and passes it to bind. bind finds the four
 * children by id and builds the binding only if every one is present; otherwise it throws with the
 * name of the first absent id. The pay and detail controls are plain TextViews in this binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * The binding class for the "manage_order_amount_view" layout file.
 */
@SuppressWarnings("all")
public final class ManageOrderAmountViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain TextView, so any click behavior has to be attached by the code that uses the binding.
   */
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnViewDetail;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTitle;

  private ManageOrderAmountViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnPay,
      @NonNull TextView btnViewDetail, @NonNull TextView price, @NonNull TextView priceTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.btnViewDetail = btnViewDetail;
    this.price = price;
    this.priceTitle = priceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageOrderAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly after
   * the non-attaching inflate.
   */
  @NonNull
  public static ManageOrderAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_order_amount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageOrderAmountViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go pay, view detail, price, price title. If price is absent, id is left at
    // R.id.price and the message names it, even when price_title is also absent.
    missingId: {
      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_view_detail;
      TextView btnViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetail == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      // The cast fixes the root type to RelativeLayout; any other root fails here with
      // ClassCastException.
      return new ManageOrderAmountViewBinding((RelativeLayout) rootView, btnPay, btnViewDetail,
          price, priceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
