/*
 * Binds one entry of a grid: a FrameLayout root holding an ImagePlus avatar and a selection
 * ImageView. bind looks up the avatar, then the selection image, and wraps them with the root in a
 * holder of final fields. The inflate overloads both finish in bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;

public final class PhotoLocalGridBabiesItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImagePlus avatar;

  @NonNull
  public final ImageView selected;

  private PhotoLocalGridBabiesItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImagePlus avatar, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.selected = selected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalGridBabiesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalGridBabiesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the entry root rather than the parent; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_local_grid_babies_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLocalGridBabiesItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    // The avatar is looked up before selected. With both missing, the error names avatar, the
    // first id checked.
    missingId: {
      id = R.id.avatar;
      // The view must be an ImagePlus; a different class with this id throws a ClassCastException
      // on assignment rather than the missing-view error.
      ImagePlus avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root cast runs last, after both children are found.
      return new PhotoLocalGridBabiesItemViewBinding((FrameLayout) rootView, avatar, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
