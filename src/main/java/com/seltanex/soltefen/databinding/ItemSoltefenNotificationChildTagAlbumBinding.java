/*
 * Holds typed references to the views of item_soltefen_notification_child_tag_album: three image
 * views and three corner mask views, a tag flow, a top view, an age label and a more-count label.
 * inflate builds the tree and hands it to bind. bind looks up every child by ID in declaration
 * order and returns a holder only when all ten are found. A missing view stops the lookups at once
 * and produces a NullPointerException carrying that view's resource name. Every reference is final
 * and fixed at construction.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateImageView;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

/**
 * View holder for item_soltefen_notification_child_tag_album. All fields are non-null, because bind
 * constructs the object only after every required view has been found.
 */
public final class ItemSoltefenNotificationChildTagAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind fills it by casting the root rather than by an ID lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final VideoStateImageView image1;

  @NonNull
  public final VideoStateImageView image2;

  @NonNull
  public final VideoStateImageView image3;

  @NonNull
  public final CameraCornersMaskView mask1;

  @NonNull
  public final CameraCornersMaskView mask2;

  @NonNull
  public final CameraCornersMaskView mask3;

  @NonNull
  public final TagFlowLayout tagView;

  @NonNull
  public final BLView topView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final BLTextView tvMoreNum;

  private ItemSoltefenNotificationChildTagAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull VideoStateImageView image1,
      @NonNull VideoStateImageView image2, @NonNull VideoStateImageView image3,
      @NonNull CameraCornersMaskView mask1, @NonNull CameraCornersMaskView mask2,
      @NonNull CameraCornersMaskView mask3, @NonNull TagFlowLayout tagView,
      @NonNull BLView topView, @NonNull TextView tvAge, @NonNull BLTextView tvMoreNum) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.mask3 = mask3;
    this.tagView = tagView;
    this.topView = topView;
    this.tvAge = tvAge;
    this.tvMoreNum = tvMoreNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationChildTagAlbumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout parameters. Attachment is done by addView when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ItemSoltefenNotificationChildTagAlbumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soltefen_notification_child_tag_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationChildTagAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of any other type fails with ClassCastException before any
      // child lookup is tried.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.image_1;
      // findChildViewById returns the view already typed through its generic parameter. Null here
      // means no view with image_1 exists under the root, and the break skips every later lookup.
      VideoStateImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      VideoStateImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      VideoStateImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.mask_1;
      CameraCornersMaskView mask1 = ViewBindings.findChildViewById(rootView, id);
      if (mask1 == null) {
        break missingId;
      }

      id = R.id.mask_2;
      CameraCornersMaskView mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.mask_3;
      CameraCornersMaskView mask3 = ViewBindings.findChildViewById(rootView, id);
      if (mask3 == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TagFlowLayout tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.top_view;
      BLView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_more_num;
      BLTextView tvMoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNum == null) {
        break missingId;
      }

      return new ItemSoltefenNotificationChildTagAlbumBinding((ConstraintLayout) rootView, clLayout,
          image1, image2, image3, mask1, mask2, mask3, tagView, topView, tvAge, tvMoreNum);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name, such as one ending in id/tv_more_num when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
