/*
 * Binds the simple_photo_local_single_select_item layout, whose ConstraintLayout root must contain
 * one PhotoLocalGridImageView. inflate builds the tree, and bind either finds that child or
 * throws.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

public final class SimplePhotoLocalSingleSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoLocalGridImageView simplePhotoLocalSingleSelectItem;

  private SimplePhotoLocalSingleSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoLocalGridImageView simplePhotoLocalSingleSelectItem) {
    this.rootView = rootView;
    this.simplePhotoLocalSingleSelectItem = simplePhotoLocalSingleSelectItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePhotoLocalSingleSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePhotoLocalSingleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. When attachToParent is true, addView attaches
    // the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_photo_local_single_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePhotoLocalSingleSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This child's ID has the same name as the layout. It is still looked up under rootView,
      // which bind separately casts to ConstraintLayout.
      id = R.id.simple_photo_local_single_select_item;
      PhotoLocalGridImageView simplePhotoLocalSingleSelectItem =
          ViewBindings.findChildViewById(rootView, id);
      if (simplePhotoLocalSingleSelectItem == null) {
        break missingId;
      }

      return new SimplePhotoLocalSingleSelectItemBinding((ConstraintLayout) rootView,
          simplePhotoLocalSingleSelectItem);
    }
    // With only one lookup, any failure reports
    // com.seltanex.soltefen:id/simple_photo_local_single_select_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
