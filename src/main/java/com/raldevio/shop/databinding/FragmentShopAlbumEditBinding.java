/*
 * Holds typed references into the fragment_shop_album_edit layout under a RelativeLayout root.
 * There are eleven child views: two ImageViews, three LinearLayouts, two plain Views, three
 * PhotoAlbumMaskPhotoView instances and a TextView. inflate builds the tree and passes it to bind.
 * bind resolves the ids in declaration order and returns a binding only when every one is present.
 * Otherwise it throws naming the first absent id, so every public field is non-null once an
 * instance exists.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumMaskPhotoView;

public final class FragmentShopAlbumEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Typed as plain View, so bind accepts any view class for this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View photoAlbumDateSplit1;

  @NonNull
  public final View photoAlbumDateSplit2;

  /**
   * The three image fields are numbered from 0 while the date layouts start at 1. Each suffix
   * follows its layout id, such as photo_album_image_0.
   */
  @NonNull
  public final PhotoAlbumMaskPhotoView photoAlbumImage0;

  @NonNull
  public final PhotoAlbumMaskPhotoView photoAlbumImage1;

  @NonNull
  public final PhotoAlbumMaskPhotoView photoAlbumImage2;

  @NonNull
  public final TextView photoAlbumText;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentShopAlbumEditBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Adding the root to it happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shop_album_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopAlbumEditBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and jumps to the error path, with id
    // still holding the id that failed. Example: if photo_album_date_layout_2 is missing, the
    // first three lookups succeed, the fourth returns null, and its id reaches getResourceName.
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
      // findChildViewById is generic, so the result is assigned as PhotoAlbumMaskPhotoView with no
      // explicit cast. If the view under this id has another class, a ClassCastException is thrown
      // at this assignment instead of a null result.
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

      // Reached only when all eleven lookups found a view. The layout's root must be a
      // RelativeLayout for this cast to succeed.
      return new FragmentShopAlbumEditBinding((RelativeLayout) rootView, photoAlbumAddPhoto,
          photoAlbumDateIcon, photoAlbumDateLayout1, photoAlbumDateLayout2, photoAlbumDateLayout3,
          photoAlbumDateSplit1, photoAlbumDateSplit2, photoAlbumImage0, photoAlbumImage1,
          photoAlbumImage2, photoAlbumText);
    }
    // Converts the failing numeric id into its resource name, so the exception message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
