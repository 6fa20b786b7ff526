/*
 * Binds item_photography_tag_layout, giving typed access to nineteen required views under a
 * ConstraintLayout root: image buttons, a text button, nested layouts, frames, image views
 * including a NoGoneImageView and a BLView, an empty-state LinearLayout and several TextViews. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the children one by
 * one in a fixed order and stops at the first one that is absent. Only when every lookup succeeds
 * does it build the holder through the private constructor, so no instance exists with a missing
 * field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;
import com.noober.background.view.BLView;

public final class ItemPhotographyTagLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final TextView btnUpload;

  /**
   * clNoThisYearAge and clView are nested ConstraintLayouts found inside the root by id, distinct
   * from rootView even though they share its type.
   */
  @NonNull
  public final ConstraintLayout clNoThisYearAge;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FrameLayout flBall;

  @NonNull
  public final FrameLayout flRect;

  @NonNull
  public final FrameLayout flTop;

  /**
   * ivBall is typed as BLView, not ImageView. bind looks it up as BLView, so if iv_ball has a
   * different class in the layout, ClassCastException is thrown when bind assigns it.
   */
  @NonNull
  public final BLView ivBall;

  @NonNull
  public final ImageView ivBigBall;

  @NonNull
  public final ImageView ivEmptyImage;

  /**
   * ivImage is held as NoGoneImageView, so its lookup in bind needs the layout to declare that
   * class for iv_image.
   */
  @NonNull
  public final NoGoneImageView ivImage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvNoThisYearAge;

  @NonNull
  public final TextView tvThisYearAge;

  /**
   * Private so that instances come only from bind, after every child has been checked for null.
   */
  private ItemPhotographyTagLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMenu, @NonNull TextView btnUpload,
      @NonNull ConstraintLayout clNoThisYearAge, @NonNull ConstraintLayout clView,
      @NonNull FrameLayout flBall, @NonNull FrameLayout flRect, @NonNull FrameLayout flTop,
      @NonNull BLView ivBall, @NonNull ImageView ivBigBall, @NonNull ImageView ivEmptyImage,
      @NonNull NoGoneImageView ivImage, @NonNull ImageView ivMore, @NonNull LinearLayout llEmpty,
      @NonNull TextView tvAlbumTitle, @NonNull TextView tvBirthday, @NonNull TextView tvBottom,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvNoThisYearAge,
      @NonNull TextView tvThisYearAge) {
    // Each field is assigned once here and never reassigned, so a holder always refers to the tree
    // bind received.
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnUpload = btnUpload;
    this.clNoThisYearAge = clNoThisYearAge;
    this.clView = clView;
    this.flBall = flBall;
    this.flRect = flRect;
    this.flTop = flTop;
    this.ivBall = ivBall;
    this.ivBigBall = ivBigBall;
    this.ivEmptyImage = ivEmptyImage;
    this.ivImage = ivImage;
    this.ivMore = ivMore;
    this.llEmpty = llEmpty;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBirthday = tvBirthday;
    this.tvBottom = tvBottom;
    this.tvEmptyTip = tvEmptyTip;
    this.tvNoThisYearAge = tvNoThisYearAge;
    this.tvThisYearAge = tvThisYearAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotographyTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotographyTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from it while
    // still returning the inflated root. Attaching then happens through addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_photography_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotographyTagLayoutBinding bind(@NonNull View rootView) {
    // Leaves the missingId block at the first absent child; id then names that child.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so when several ids are absent the
      // exception reports the earliest one in this list, e.g. btn_menu before tv_birthday.
      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.cl_no_this_year_age;
      ConstraintLayout clNoThisYearAge = ViewBindings.findChildViewById(rootView, id);
      if (clNoThisYearAge == null) {
        break missingId;
      }

      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.fl_ball;
      FrameLayout flBall = ViewBindings.findChildViewById(rootView, id);
      if (flBall == null) {
        break missingId;
      }

      id = R.id.fl_rect;
      FrameLayout flRect = ViewBindings.findChildViewById(rootView, id);
      if (flRect == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_ball;
      BLView ivBall = ViewBindings.findChildViewById(rootView, id);
      if (ivBall == null) {
        break missingId;
      }

      id = R.id.iv_big_ball;
      ImageView ivBigBall = ViewBindings.findChildViewById(rootView, id);
      if (ivBigBall == null) {
        break missingId;
      }

      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // The declared local type fixes the cast done by the generic lookup. If iv_image is some
      // other view class, ClassCastException is thrown here rather than the missing-id exception.
      NoGoneImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_no_this_year_age;
      TextView tvNoThisYearAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNoThisYearAge == null) {
        break missingId;
      }

      id = R.id.tv_this_year_age;
      TextView tvThisYearAge = ViewBindings.findChildViewById(rootView, id);
      if (tvThisYearAge == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the root cast requires a ConstraintLayout
      // at the top of the layout.
      return new ItemPhotographyTagLayoutBinding((ConstraintLayout) rootView, btnMenu, btnUpload,
          clNoThisYearAge, clView, flBall, flRect, flTop, ivBall, ivBigBall, ivEmptyImage, ivImage,
          ivMore, llEmpty, tvAlbumTitle, tvBirthday, tvBottom, tvEmptyTip, tvNoThisYearAge,
          tvThisYearAge);
    }
    // getResourceName turns the int id back into its package:type/entry name. For example, an
    // absent tv_empty_tip yields a message ending in id/tv_empty_tip, which points straight at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
