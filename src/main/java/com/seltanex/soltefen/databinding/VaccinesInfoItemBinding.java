/*
 * Binds the vaccines_info_item layout. inflate builds the LinearLayout tree, and bind fetches its
 * two TextViews, vii_info and vii_title, throwing unless both are present.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class VaccinesInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viiInfo;

  @NonNull
  public final TextView viiTitle;

  private VaccinesInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView viiInfo,
      @NonNull TextView viiTitle) {
    this.rootView = rootView;
    this.viiInfo = viiInfo;
    this.viiTitle = viiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccinesInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccinesInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vaccines_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccinesInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // vii_info is checked before vii_title, and a break leaves id on the one that failed. So if
    // both are missing, the message names only vii_info.
    missingId: {
      id = R.id.vii_info;
      TextView viiInfo = ViewBindings.findChildViewById(rootView, id);
      if (viiInfo == null) {
        break missingId;
      }

      id = R.id.vii_title;
      TextView viiTitle = ViewBindings.findChildViewById(rootView, id);
      if (viiTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new VaccinesInfoItemBinding((LinearLayout) rootView, viiInfo, viiTitle);
    }
    // getResourceName converts the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
