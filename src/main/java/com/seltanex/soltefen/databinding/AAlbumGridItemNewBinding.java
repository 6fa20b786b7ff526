/*
 * Binds the a_album_grid_item_new layout: inflate builds the view tree and bind finds each
 * required child by id and keeps it in a public final field. getRoot returns the root FrameLayout.
 * bind runs its lookups inside a labeled block, and a null lookup breaks out to throw a
 * NullPointerException naming the missing resource. A binding is therefore only created when every
 * child is present.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public final class AAlbumGridItemNewBinding implements ViewBinding {
  /**
   * Holds the view given to bind; bind casts it to FrameLayout.
   */
  private final FrameLayout rootView;

  public final NoGoneImageView imageView;

  public final View imgChecked;

  public final ImageView imgComment;

  public final ImageView imgLike;

  public final ImageView imgStar;

  public final ImageView ivTagMark;

  public final ConstraintLayout layoutImage;

  /**
   * Same object as rootView; bind assigns it by cast rather than by an id lookup.
   */
  public final FrameLayout layoutItem;

  public final TextView tvDuration;

  public final TextView tvImageCount;

  public final TextView tvStackCount;

  public final TextView tvUploading;

  private AAlbumGridItemNewBinding(FrameLayout rootView, NoGoneImageView imageView,
      View imgChecked, ImageView imgComment, ImageView imgLike, ImageView imgStar,
      ImageView ivTagMark, ConstraintLayout layoutImage, FrameLayout layoutItem,
      TextView tvDuration, TextView tvImageCount, TextView tvStackCount, TextView tvUploading) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imgChecked = imgChecked;
    this.imgComment = imgComment;
    this.imgLike = imgLike;
    this.imgStar = imgStar;
    this.ivTagMark = ivTagMark;
    this.layoutImage = layoutImage;
    this.layoutItem = layoutItem;
    this.tvDuration = tvDuration;
    this.tvImageCount = tvImageCount;
    this.tvStackCount = tvStackCount;
    this.tvUploading = tvUploading;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AAlbumGridItemNewBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static AAlbumGridItemNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the item itself rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.a_album_grid_item_new, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AAlbumGridItemNewBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the id last tried, so after a break it is the failing one. For example, if
    // imgLike is missing, id is R.id.imgLike and the three earlier views were found.
    missingId: {
      id = R.id.imageView;
      NoGoneImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgChecked;
      View imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.imgComment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.imgStar;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.iv_tag_mark;
      ImageView ivTagMark = ViewBindings.findChildViewById(rootView, id);
      if (ivTagMark == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // Not a lookup, so this can never trigger missingId; a root that is not a FrameLayout throws
      // ClassCastException here instead.
      FrameLayout layoutItem = (FrameLayout) rootView;

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvStackCount;
      TextView tvStackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStackCount == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new AAlbumGridItemNewBinding((FrameLayout) rootView, imageView, imgChecked, imgComment,
          imgLike, imgStar, ivTagMark, layoutImage, layoutItem, tvDuration, tvImageCount,
          tvStackCount, tvUploading);
    }
    // getResourceName gives the full package:type/entry name, which makes the message easier to
    // trace than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
