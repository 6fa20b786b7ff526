/*
 * Wraps the photo_album_format_list_item layout, a FrameLayout root with one required child that
 * is kept as a plain View. inflate creates the layout and calls bind. bind finds that child by id
 * and builds the binding, or throws an exception naming the id if the child is absent.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class PhotoAlbumFormatListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods unless they cast it themselves.
   */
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
    // Inflates against parent for layout params only; parent must be non-null if attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.photo_album_format_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumFormatListItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error path can name it.
    int id;
    missingId: {
      id = R.id.photo_album_format_list_item_select;
      View photoAlbumFormatListItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumFormatListItemSelect == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new PhotoAlbumFormatListItemBinding((FrameLayout) rootView,
          photoAlbumFormatListItemSelect);
    }
    // Builds the message from the resource name, ending in id/photo_album_format_list_item_select,
    // rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
