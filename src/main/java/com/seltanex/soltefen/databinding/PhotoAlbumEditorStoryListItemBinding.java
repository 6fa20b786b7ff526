/*
 * Binds one row of photo_album_editor_story_list_item: a RelativeLayout root with a date, an
 * image, an insert label and a text. The three-argument inflate takes a parent without attaching
 * to it, which suits containers that add rows themselves. Calling bind on the row's root then
 * gives the four typed fields, or throws if any child is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PhotoAlbumEditorStoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView photoAlbumEditorStoryListDate;

  @NonNull
  public final ImageView photoAlbumEditorStoryListImage;

  @NonNull
  public final TextView photoAlbumEditorStoryListInsert;

  @NonNull
  public final TextView photoAlbumEditorStoryListText;

  /**
   * Private; bind is its only caller and passes each view after a null check.
   */
  private PhotoAlbumEditorStoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView photoAlbumEditorStoryListDate,
      @NonNull ImageView photoAlbumEditorStoryListImage,
      @NonNull TextView photoAlbumEditorStoryListInsert,
      @NonNull TextView photoAlbumEditorStoryListText) {
    this.rootView = rootView;
    this.photoAlbumEditorStoryListDate = photoAlbumEditorStoryListDate;
    this.photoAlbumEditorStoryListImage = photoAlbumEditorStoryListImage;
    this.photoAlbumEditorStoryListInsert = photoAlbumEditorStoryListInsert;
    this.photoAlbumEditorStoryListText = photoAlbumEditorStoryListText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumEditorStoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied to the root at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumEditorStoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row layout parameters that match parent and
    // leaves the adding to whoever owns parent; if attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.photo_album_editor_story_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumEditorStoryListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go date, image, insert, text, and the first null ends the block.
    missingId: {
      id = R.id.photo_album_editor_story_list_date;
      TextView photoAlbumEditorStoryListDate = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumEditorStoryListDate == null) {
        break missingId;
      }

      id = R.id.photo_album_editor_story_list_image;
      // The generic lookup yields an ImageView only if the view with this id is one; a view of
      // another type throws ClassCastException instead of reaching the missing-view message.
      ImageView photoAlbumEditorStoryListImage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumEditorStoryListImage == null) {
        break missingId;
      }

      id = R.id.photo_album_editor_story_list_insert;
      TextView photoAlbumEditorStoryListInsert = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumEditorStoryListInsert == null) {
        break missingId;
      }

      id = R.id.photo_album_editor_story_list_text;
      TextView photoAlbumEditorStoryListText = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumEditorStoryListText == null) {
        break missingId;
      }

      // Built only when all four children exist and rootView is a RelativeLayout.
      return new PhotoAlbumEditorStoryListItemBinding((RelativeLayout) rootView,
          photoAlbumEditorStoryListDate, photoAlbumEditorStoryListImage,
          photoAlbumEditorStoryListInsert, photoAlbumEditorStoryListText);
    }
    // For a row that lacks both image and text, id is R.id.photo_album_editor_story_list_image,
    // the first failure, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
