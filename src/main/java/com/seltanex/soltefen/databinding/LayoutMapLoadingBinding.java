/*
 * Binds the layout_map_loading layout, whose LinearLayout root is also exposed as mapLoadingRoot,
 * together with its ImageView child. inflate creates the root detached, adds it to parent only
 * when asked, and hands it to bind. bind finds the ImageView by id and throws with that id's
 * resource name if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutMapLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMapLoading;

  /**
   * The same object as rootView, kept as its own field.
   */
  @NonNull
  public final LinearLayout mapLoadingRoot;

  private LayoutMapLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMapLoading, @NonNull LinearLayout mapLoadingRoot) {
    this.rootView = rootView;
    this.ivMapLoading = ivMapLoading;
    this.mapLoadingRoot = mapLoadingRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; parent, when given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.layout_map_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_map_loading;
      ImageView ivMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivMapLoading == null) {
        break missingId;
      }

      // Reached only after the ImageView lookup succeeds, so a missing ImageView is reported
      // before a non-LinearLayout root would cause ClassCastException.
      LinearLayout mapLoadingRoot = (LinearLayout) rootView;

      return new LayoutMapLoadingBinding((LinearLayout) rootView, ivMapLoading, mapLoadingRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
