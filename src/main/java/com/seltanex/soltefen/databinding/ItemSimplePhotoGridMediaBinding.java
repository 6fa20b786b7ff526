/*
 * Binds the item_simple_photo_grid_media layout, holding its LinearLayout root and one
 * PhotoLocalGridImageView. The two inflate overloads differ only in whether a parent is supplied.
 * Both end in bind, which succeeds only when the image view is found under the root and otherwise
 * throws a NullPointerException naming the missing id.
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
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

public final class ItemSimplePhotoGridMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoLocalGridImageView photoLocalGridItem;

  private ItemSimplePhotoGridMediaBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoLocalGridImageView photoLocalGridItem) {
    this.rootView = rootView;
    this.photoLocalGridItem = photoLocalGridItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePhotoGridMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePhotoGridMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is always the
    // inflated root. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.item_simple_photo_grid_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimplePhotoGridMediaBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, its id is reported.
    int id;
    missingId: {
      id = R.id.photo_local_grid_item;
      PhotoLocalGridImageView photoLocalGridItem = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the image view was already checked to be
      // non-null before construction.
      return new ItemSimplePhotoGridMediaBinding((LinearLayout) rootView, photoLocalGridItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
