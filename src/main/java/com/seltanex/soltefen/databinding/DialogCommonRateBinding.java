/*
 * Holds typed references to the six child views of the dialog_common_rate layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id and either returns a filled instance or throws naming the first id it
 * could not find. All fields are final, so a binding always refers to the tree it was built from.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogCommonRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView marketBtn;

  @NonNull
  public final TextView rateBtn;

  @NonNull
  public final TextView titleTv;

  private DialogCommonRateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView infoTv, @NonNull ImageView logoIv, @NonNull TextView marketBtn,
      @NonNull TextView rateBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.infoTv = infoTv;
    this.logoIv = logoIv;
    this.marketBtn = marketBtn;
    this.rateBtn = rateBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonRateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is attached nowhere, so the caller must place getRoot() in
    // a dialog or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply parent's layout params while
    // still returning the layout root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_common_rate, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still set to that view's id; if
    // close_btn is found but info_tv is not, the block exits with id equal to R.id.info_tv.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.market_btn;
      TextView marketBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketBtn == null) {
        break missingId;
      }

      id = R.id.rate_btn;
      TextView rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs the bound view to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogCommonRateBinding((ConstraintLayout) rootView, closeBtn, infoTv, logoIv,
          marketBtn, rateBtn, titleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
