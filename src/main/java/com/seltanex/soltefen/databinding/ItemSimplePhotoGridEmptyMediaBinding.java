/*
 * Wraps the item_simple_photo_grid_empty_media layout, whose LinearLayout root is the only view it
 * holds, so bind needs no child lookups. Either inflate overload inflates the layout without
 * attaching, optionally adds it to parent, and passes it to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ItemSimplePhotoGridEmptyMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSimplePhotoGridEmptyMediaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePhotoGridEmptyMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePhotoGridEmptyMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_photo_grid_empty_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimplePhotoGridEmptyMediaBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException whose message names rootView, despite the
    // NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemSimplePhotoGridEmptyMediaBinding((LinearLayout) rootView);
  }
}
