/*
 * Gives typed access to the photo_album_preview_cover_list_item layout: a FrameLayout root with an
 * ImageView, a LinearLayout and a TextView found by their cover IDs. inflate inflates the layout
 * unattached, optionally adds it to parent and passes the root to bind. bind resolves the three
 * views in order and throws a NullPointerException naming the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * A view binding for the {@code photo_album_preview_cover_list_item} layout resource file.
 */
public final class PhotoAlbumPreviewCoverListItemBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoAlbumPreviewCoverImage;

  @NonNull
  public final LinearLayout photoAlbumPreviewCoverLayout;

  @NonNull
  public final TextView photoAlbumPreviewCoverName;

  private PhotoAlbumPreviewCoverListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView photoAlbumPreviewCoverImage,
      @NonNull LinearLayout photoAlbumPreviewCoverLayout,
      @NonNull TextView photoAlbumPreviewCoverName) {
    this.rootView = rootView;
    this.photoAlbumPreviewCoverImage = photoAlbumPreviewCoverImage;
    this.photoAlbumPreviewCoverLayout = photoAlbumPreviewCoverLayout;
    this.photoAlbumPreviewCoverName = photoAlbumPreviewCoverName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumPreviewCoverListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumPreviewCoverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent while keeping
    // the returned view as the FrameLayout root; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_album_preview_cover_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumPreviewCoverListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id set to that view; e.g. if the cover layout is
    // absent, the cover image was found and the name is never searched.
    missingId: {
      id = R.id.photo_album_preview_cover_image;
      ImageView photoAlbumPreviewCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverImage == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_layout;
      LinearLayout photoAlbumPreviewCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverLayout == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_name;
      TextView photoAlbumPreviewCoverName = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverName == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's root is of another type.
      return new PhotoAlbumPreviewCoverListItemBinding((FrameLayout) rootView,
          photoAlbumPreviewCoverImage, photoAlbumPreviewCoverLayout, photoAlbumPreviewCoverName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
