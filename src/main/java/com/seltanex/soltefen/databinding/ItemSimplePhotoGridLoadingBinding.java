/*
 * Binds the item_simple_photo_grid_loading layout, exposing its LinearLayout root and a single
 * LogoLoadingView. inflate inflates the layout detached, adds it to parent only when asked, then
 * calls bind. bind requires the loading view to be present under the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.state.LogoLoadingView;

public final class ItemSimplePhotoGridLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LogoLoadingView loadingView;

  private ItemSimplePhotoGridLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LogoLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePhotoGridLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePhotoGridLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_photo_grid_loading, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimplePhotoGridLoadingBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, its id is reported.
    int id;
    missingId: {
      id = R.id.loading_view;
      // findChildViewById returns null rather than throwing when no matching view exists, and that
      // null is what sends control to the error path below.
      LogoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ItemSimplePhotoGridLoadingBinding((LinearLayout) rootView, loadingView);
    }
    // With a single lookup, the reported name is always the one for loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
