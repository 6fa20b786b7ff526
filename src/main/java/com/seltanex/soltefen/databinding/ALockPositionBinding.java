/*
 * Holds typed references to the btnConfirm, ivLocation, mapContainer and tvLatLng views of the
 * a_lock_position layout, whose root is a FrameLayout. Both inflate methods inflate the layout and
 * end in bind, and callers holding an already inflated root can call bind directly. bind either
 * returns a binding with all four fields set or throws an exception that names the first view it
 * could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ALockPositionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView tvLatLng;

  private ALockPositionBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivLocation, @NonNull FrameLayout mapContainer,
      @NonNull TextView tvLatLng) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivLocation = ivLocation;
    this.mapContainer = mapContainer;
    this.tvLatLng = tvLatLng;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ALockPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ALockPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is done by the addView call below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.a_lock_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ALockPositionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path. Because id is set
    // before each lookup, it still holds the id of the view that was missing.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tvLatLng;
      TextView tvLatLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLng == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ALockPositionBinding((FrameLayout) rootView, btnConfirm, ivLocation, mapContainer,
          tvLatLng);
    }
    // getResourceName turns the int id back into its resource name. For example, if btnConfirm is
    // found but ivLocation is not, the exception message ends in the name for ivLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
