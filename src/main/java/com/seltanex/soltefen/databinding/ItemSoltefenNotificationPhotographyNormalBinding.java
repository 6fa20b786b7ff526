/*
 * Binds the photography notification row that shows a header, an icon, album and photo messages
 * and a grid of four images. inflate builds the tree from
 * R.layout.item_soltefen_notification_photography_normal and passes its root to bind. bind checks
 * each id in turn, wraps cl_header in the header binding, and builds the holder only after all ten
 * lookups succeed. The first absent id, in lookup order, ends the method with a
 * NullPointerException that names it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;

/**
 * Holds the views of item_soltefen_notification_photography_normal. image1 through image4 are all
 * required, so a layout with fewer than four image slots fails bind instead of leaving a field
 * null.
 */
public final class ItemSoltefenNotificationPhotographyNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  /**
   * Declared as a plain ConstraintLayout while llAlbum is a BLConstraintLayout. The view under
   * each id must be of its declared class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clPhotoImages;

  /**
   * The four image slots are separate fields with no array over them, so callers address each slot
   * by its own name.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final BLConstraintLayout llAlbum;

  @NonNull
  public final TextView tvAlbumMessage;

  @NonNull
  public final TextView tvPhotoMessage;

  private ItemSoltefenNotificationPhotographyNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull ConstraintLayout clPhotoImages, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull RoundImageView ivIcon, @NonNull BLConstraintLayout llAlbum,
      @NonNull TextView tvAlbumMessage, @NonNull TextView tvPhotoMessage) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clPhotoImages = clPhotoImages;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.ivIcon = ivIcon;
    this.llAlbum = llAlbum;
    this.tvAlbumMessage = tvAlbumMessage;
    this.tvPhotoMessage = tvPhotoMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationPhotographyNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationPhotographyNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the row root, not the parent, goes to bind. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_soltefen_notification_photography_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationPhotographyNormalBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so a single path reports it.
    int id;
    missingId: {
      View clHeader = ViewBindings.findChildViewById(rootView, R.id.cl_header);
      if (clHeader == null) {
        id = R.id.cl_header;
        break missingId;
      }
      // The header binding is built before clPhotoImages and the image lookups run.
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      ConstraintLayout clPhotoImages = ViewBindings.findChildViewById(rootView, R.id.clPhotoImages);
      if (clPhotoImages == null) {
        id = R.id.clPhotoImages;
        break missingId;
      }

      // The images are checked in order one to four. With image3 and image4 both absent, the
      // message names image3.
      ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image1);
      if (image1 == null) {
        id = R.id.image1;
        break missingId;
      }

      ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image2);
      if (image2 == null) {
        id = R.id.image2;
        break missingId;
      }

      ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.image3);
      if (image3 == null) {
        id = R.id.image3;
        break missingId;
      }

      ImageView image4 = ViewBindings.findChildViewById(rootView, R.id.image4);
      if (image4 == null) {
        id = R.id.image4;
        break missingId;
      }

      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        id = R.id.iv_icon;
        break missingId;
      }

      BLConstraintLayout llAlbum = ViewBindings.findChildViewById(rootView, R.id.ll_album);
      if (llAlbum == null) {
        id = R.id.ll_album;
        break missingId;
      }

      TextView tvAlbumMessage = ViewBindings.findChildViewById(rootView, R.id.tv_album_message);
      if (tvAlbumMessage == null) {
        id = R.id.tv_album_message;
        break missingId;
      }

      TextView tvPhotoMessage = ViewBindings.findChildViewById(rootView, R.id.tv_photo_message);
      if (tvPhotoMessage == null) {
        id = R.id.tv_photo_message;
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new ItemSoltefenNotificationPhotographyNormalBinding((ConstraintLayout) rootView,
          binding_clHeader, clPhotoImages, image1, image2, image3, image4, ivIcon, llAlbum,
          tvAlbumMessage, tvPhotoMessage);
    }
    // Reached only through a break. An absent tv_photo_message gives a message ending in
    // :id/tv_photo_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
