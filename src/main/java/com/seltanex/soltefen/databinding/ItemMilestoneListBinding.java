/*
 * Holds typed references to the ConstraintLayout root of the item_milestone_list layout and
 * thirteen descendants: three TextViews, a ConstraintLayout, five ImageViews, three Space views
 * and a plain View. bind resolves all thirteen by ID, leaving the labeled block at the first null,
 * and calls the constructor only after every lookup succeeds. inflate creates the tree and
 * delegates to bind, while bind alone can wrap a tree built elsewhere.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemMilestoneListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMilestoneAdd;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView ivBabyAvatar;

  /**
   * Space views are required like the rest, so a layout without space1, space2 or space3 fails
   * bind even though a Space draws nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final TextView tvMilestoneDes;

  @NonNull
  public final TextView tvMilestoneTime;

  /**
   * Declared as a plain View, so any view class placed at view_color passes the lookup.
   */
  @NonNull
  public final View viewColor;

  /**
   * Parameters are positional and many share a type, such as the four numbered ImageViews and the
   * three spaces. So bind's argument order must match this list exactly; a swap compiles and
   * silently mixes up fields.
   */
  private ItemMilestoneListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMilestoneAdd, @NonNull ConstraintLayout clPhoto,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView ivBabyAvatar, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull TextView tvMilestoneDes,
      @NonNull TextView tvMilestoneTime, @NonNull View viewColor) {
    this.rootView = rootView;
    this.btnMilestoneAdd = btnMilestoneAdd;
    this.clPhoto = clPhoto;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.ivBabyAvatar = ivBabyAvatar;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.tvMilestoneDes = tvMilestoneDes;
    this.tvMilestoneTime = tvMilestoneTime;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMilestoneListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMilestoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that attaching is governed only by attachToParent below,
    // where a null parent would throw NullPointerException.
    View root = inflater.inflate(R.layout.item_milestone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMilestoneListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_milestone_add;
      TextView btnMilestoneAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneAdd == null) {
        break missingId;
      }

      id = R.id.cl_photo;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      // The numbered images are checked in ascending order, so if only image_3 is missing, image_1
      // and image_2 pass and the message names image_3.
      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.iv_baby_avatar;
      ImageView ivBabyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBabyAvatar == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.tv_milestone_des;
      TextView tvMilestoneDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneDes == null) {
        break missingId;
      }

      id = R.id.tv_milestone_time;
      TextView tvMilestoneTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTime == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups are non-null; the cast still needs a
      // ConstraintLayout root, or it throws ClassCastException.
      return new ItemMilestoneListBinding((ConstraintLayout) rootView, btnMilestoneAdd, clPhoto,
          image1, image2, image3, image4, ivBabyAvatar, space1, space2, space3, tvMilestoneDes,
          tvMilestoneTime, viewColor);
    }
    // id is left at the last attempted lookup, which is the one that failed, since each step
    // assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
