/*
 * Binds a photo album cover list item: a FrameLayout root with a PressImageView for the cover, a
 * LinearLayout and a TextView for the name. inflate builds the tree and calls bind. bind looks up
 * the three children in order and either builds the binding or throws a NullPointerException
 * naming the first missing ID.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.raldevio.shop.ui.widgets.PressImageView;

public final class ShopPhotoAlbumPreviewCoverListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressImageView photoAlbumPreviewCoverImage;

  @NonNull
  public final LinearLayout photoAlbumPreviewCoverLayout;

  @NonNull
  public final TextView photoAlbumPreviewCoverName;

  private ShopPhotoAlbumPreviewCoverListItemBinding(@NonNull FrameLayout rootView,
      @NonNull PressImageView photoAlbumPreviewCoverImage,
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
  public static ShopPhotoAlbumPreviewCoverListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPhotoAlbumPreviewCoverListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.shop_photo_album_preview_cover_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPhotoAlbumPreviewCoverListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_album_preview_cover_image;
      // The result type is inferred as PressImageView, so a view of another type under this ID
      // throws ClassCastException on assignment.
      PressImageView photoAlbumPreviewCoverImage = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
      return new ShopPhotoAlbumPreviewCoverListItemBinding((FrameLayout) rootView,
          photoAlbumPreviewCoverImage, photoAlbumPreviewCoverLayout, photoAlbumPreviewCoverName);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
