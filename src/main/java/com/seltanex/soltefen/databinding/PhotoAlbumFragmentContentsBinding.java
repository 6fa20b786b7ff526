/*
 * Gives typed access to the views of photo_album_fragment_contents after that layout has been
 * inflated into a caller's parent. inflate attaches the content straight into parent and then
 * binds against parent, so the root held and returned by getRoot is that parent. bind looks up
 * eleven child views in field order: an add-photo image, a date icon, three date layouts, two date
 * splits, three PhotoAlbumMaskPhotoView images and a text view. It returns a binding only when
 * every one is found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.shop.photoalbum.PhotoAlbumMaskPhotoView;

/**
 * A view binding for the {@code photo_album_fragment_contents} layout resource file.
 */
public final class PhotoAlbumFragmentContentsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received; after inflate it is the
   * caller's parent, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView photoAlbumAddPhoto;

  @NonNull
  public final ImageView photoAlbumDateIcon;

  @NonNull
  public final LinearLayout photoAlbumDateLayout1;

  @NonNull
  public final LinearLayout photoAlbumDateLayout2;

  @NonNull
  public final LinearLayout photoAlbumDateLayout3;

  @NonNull
  public final View photoAlbumDateSplit1;

  @NonNull
  public final View photoAlbumDateSplit2;

  /**
   * Three image slots indexed 0 to 2, each looked up by its own ID, so removing any one from the
   * layout makes bind throw.
   */
  @NonNull
  public final PhotoAlbumMaskPhotoView photoAlbumImage0;

  @NonNull
  public final PhotoAlbumMaskPhotoView photoAlbumImage1;

  @NonNull
  public final PhotoAlbumMaskPhotoView photoAlbumImage2;

  @NonNull
  public final TextView photoAlbumText;

  private PhotoAlbumFragmentContentsBinding(@NonNull View rootView,
      @NonNull ImageView photoAlbumAddPhoto, @NonNull ImageView photoAlbumDateIcon,
      @NonNull LinearLayout photoAlbumDateLayout1, @NonNull LinearLayout photoAlbumDateLayout2,
      @NonNull LinearLayout photoAlbumDateLayout3, @NonNull View photoAlbumDateSplit1,
      @NonNull View photoAlbumDateSplit2, @NonNull PhotoAlbumMaskPhotoView photoAlbumImage0,
      @NonNull PhotoAlbumMaskPhotoView photoAlbumImage1,
      @NonNull PhotoAlbumMaskPhotoView photoAlbumImage2, @NonNull TextView photoAlbumText) {
    this.rootView = rootView;
    this.photoAlbumAddPhoto = photoAlbumAddPhoto;
    this.photoAlbumDateIcon = photoAlbumDateIcon;
    this.photoAlbumDateLayout1 = photoAlbumDateLayout1;
    this.photoAlbumDateLayout2 = photoAlbumDateLayout2;
    this.photoAlbumDateLayout3 = photoAlbumDateLayout3;
    this.photoAlbumDateSplit1 = photoAlbumDateSplit1;
    this.photoAlbumDateSplit2 = photoAlbumDateSplit2;
    this.photoAlbumImage0 = photoAlbumImage0;
    this.photoAlbumImage1 = photoAlbumImage1;
    this.photoAlbumImage2 = photoAlbumImage2;
    this.photoAlbumText = photoAlbumText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumFragmentContentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This layout can only be inflated into an existing parent, because the binding's root is that
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the result is not needed.
    inflater.inflate(R.layout.photo_album_fragment_contents, parent);
    // bind searches parent's subtree, where the just-attached views now live.
    return bind(parent);
  }

  @NonNull
  public static PhotoAlbumFragmentContentsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.photo_album_add_photo;
      ImageView photoAlbumAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumAddPhoto == null) {
        break missingId;
      }

      id = R.id.photo_album_date_icon;
      ImageView photoAlbumDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumDateIcon == null) {
        break missingId;
      }

      id = R.id.photo_album_date_layout_1;
      LinearLayout photoAlbumDateLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumDateLayout1 == null) {
        break missingId;
      }

      id = R.id.photo_album_date_layout_2;
      LinearLayout photoAlbumDateLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumDateLayout2 == null) {
        break missingId;
      }

      id = R.id.photo_album_date_layout_3;
      LinearLayout photoAlbumDateLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumDateLayout3 == null) {
        break missingId;
      }

      id = R.id.photo_album_date_split_1;
      View photoAlbumDateSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumDateSplit1 == null) {
        break missingId;
      }

      id = R.id.photo_album_date_split_2;
      View photoAlbumDateSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumDateSplit2 == null) {
        break missingId;
      }

      id = R.id.photo_album_image_0;
      PhotoAlbumMaskPhotoView photoAlbumImage0 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImage0 == null) {
        break missingId;
      }

      id = R.id.photo_album_image_1;
      PhotoAlbumMaskPhotoView photoAlbumImage1 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImage1 == null) {
        break missingId;
      }

      id = R.id.photo_album_image_2;
      PhotoAlbumMaskPhotoView photoAlbumImage2 = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImage2 == null) {
        break missingId;
      }

      id = R.id.photo_album_text;
      TextView photoAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumText == null) {
        break missingId;
      }

      return new PhotoAlbumFragmentContentsBinding(rootView, photoAlbumAddPhoto, photoAlbumDateIcon,
          photoAlbumDateLayout1, photoAlbumDateLayout2, photoAlbumDateLayout3, photoAlbumDateSplit1,
          photoAlbumDateSplit2, photoAlbumImage0, photoAlbumImage1, photoAlbumImage2, photoAlbumText
          );
    }
    // Converts the int ID into its full resource name, e.g. a string ending in id/photo_album_text
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled binding keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
