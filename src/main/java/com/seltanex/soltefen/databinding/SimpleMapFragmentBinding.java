/*
 * Binds simple_map_fragment, a ConstraintLayout root with two image views, a frame layout, a
 * MapLoadingView and a NotificationHintView. Both inflate overloads end in bind. bind looks up the
 * five children by id in a fixed order and stores each reference in a final field. If a child is
 * not found, it throws a NullPointerException naming the first missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.widgets.MapLoadingView;

public final class SimpleMapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnQuitSingle;

  @NonNull
  public final ImageView fabUpload;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MapLoadingView pig2019MapLoadingView;

  @NonNull
  public final NotificationHintView vMapUploading;

  private SimpleMapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnQuitSingle, @NonNull ImageView fabUpload,
      @NonNull FrameLayout mapContainer, @NonNull MapLoadingView pig2019MapLoadingView,
      @NonNull NotificationHintView vMapUploading) {
    this.rootView = rootView;
    this.btnQuitSingle = btnQuitSingle;
    this.fabUpload = fabUpload;
    this.mapContainer = mapContainer;
    this.pig2019MapLoadingView = pig2019MapLoadingView;
    this.vMapUploading = vMapUploading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no layout params and nothing is
    // attached; the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params without
    // attaching. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.simple_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMapFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return with id left at the failing lookup. For example, if btnQuitSingle,
    // fabUpload and mapContainer are found but pig_2019_map_loading_view is not, the message names
    // that id and vMapUploading is never looked up.
    missingId: {
      id = R.id.btnQuitSingle;
      ImageView btnQuitSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitSingle == null) {
        break missingId;
      }

      id = R.id.fabUpload;
      ImageView fabUpload = ViewBindings.findChildViewById(rootView, id);
      if (fabUpload == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.pig_2019_map_loading_view;
      // findChildViewById is generic, so a view that carries this id but is not a MapLoadingView
      // throws ClassCastException on this assignment instead of the missing-view message.
      MapLoadingView pig2019MapLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pig2019MapLoadingView == null) {
        break missingId;
      }

      id = R.id.vMapUploading;
      NotificationHintView vMapUploading = ViewBindings.findChildViewById(rootView, id);
      if (vMapUploading == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a non-ConstraintLayout root fails
      // here with ClassCastException.
      return new SimpleMapFragmentBinding((ConstraintLayout) rootView, btnQuitSingle, fabUpload,
          mapContainer, pig2019MapLoadingView, vMapUploading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
