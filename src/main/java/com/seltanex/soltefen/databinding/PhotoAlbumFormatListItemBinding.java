/*
 * Gives typed access to the photo_album_format_list_item layout: a FrameLayout root and the single
 * child with ID photo_album_format_list_item_select. Both inflate overloads inflate the layout
 * unattached, optionally add the root to a parent, and pass it to bind. bind looks the child up
 * and either builds the binding or throws a NullPointerException that names the missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * A view binding for the {@code photo_album_format_list_item} layout resource file.
 */
public final class PhotoAlbumFormatListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View photoAlbumFormatListItemSelect;

  private PhotoAlbumFormatListItemBinding(@NonNull FrameLayout rootView,
      @NonNull View photoAlbumFormatListItemSelect) {
    this.rootView = rootView;
    this.photoAlbumFormatListItemSelect = photoAlbumFormatListItemSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumFormatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumFormatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts to
    // FrameLayout; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.photo_album_format_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumFormatListItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block to the shared throw below, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.photo_album_format_list_item_select;
      View photoAlbumFormatListItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumFormatListItemSelect == null) {
        break missingId;
      }

      return new PhotoAlbumFormatListItemBinding((FrameLayout) rootView,
          photoAlbumFormatListItemSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
