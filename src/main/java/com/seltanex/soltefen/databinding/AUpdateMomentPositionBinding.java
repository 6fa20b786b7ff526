/*
 * Holds typed references to the btnConfirm, ivLocation, mapContainer and tvLatLng views of the
 * a_update_moment_position layout, under a FrameLayout root. inflate creates the view tree and
 * passes it to bind, which can also be called on an existing tree. bind either returns a binding
 * with every view set or throws for the first missing one.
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

public final class AUpdateMomentPositionBinding implements ViewBinding {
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

  private AUpdateMomentPositionBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivLocation,
      @NonNull FrameLayout mapContainer, @NonNull TextView tvLatLng) {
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
  public static AUpdateMomentPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AUpdateMomentPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets matching layout parameters, but it is not attached
    // during inflation. The next step does that only when attachToParent is true, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.a_update_moment_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AUpdateMomentPositionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order; a null result jumps past the return to the error path. Because id
    // was assigned just before that lookup, it identifies the missing view.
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

      // Reached only when all four views were found. A root that is not a FrameLayout makes the
      // cast throw ClassCastException.
      return new AUpdateMomentPositionBinding((FrameLayout) rootView, btnConfirm, ivLocation,
          mapContainer, tvLatLng);
    }
    // For example, a layout with no mapContainer fails after btnConfirm and ivLocation are found.
    // The message then names the mapContainer resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
