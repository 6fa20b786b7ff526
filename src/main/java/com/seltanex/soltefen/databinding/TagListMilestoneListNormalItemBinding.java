/*
 * Holds references to the views of the tag_list_milestone_list_normal_item layout: a
 * ConstraintLayout root containing a Space, a CardView, a BLConstraintLayout, five ImageViews, a
 * BLTextView and three TextViews. The inflate overloads inflate that layout and always hand the
 * result to bind, and bind can also be called directly on an existing root. bind looks up all
 * twelve children by id in field order and throws a NullPointerException naming the first missing
 * one, so a layout lacking any of them yields no binding at all.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class TagListMilestoneListNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BLConstraintLayout clMilestone;

  /**
   * ivImage1 to ivImage4 and ivOneImage are five separate ImageViews, and bind requires each one.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivOneImage;

  @NonNull
  public final BLTextView tvBabyAge;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final TextView tvMore;

  /**
   * Private constructor that takes the root plus all twelve children in the same order bind finds
   * them, and only stores them.
   */
  private TagListMilestoneListNormalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottom, @NonNull CardView cardView,
      @NonNull BLConstraintLayout clMilestone, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivImage4,
      @NonNull ImageView ivOneImage, @NonNull BLTextView tvBabyAge,
      @NonNull TextView tvMilestoneContent, @NonNull TextView tvMilestoneTitle,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cardView = cardView;
    this.clMilestone = clMilestone;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivOneImage = ivOneImage;
    this.tvBabyAge = tvBabyAge;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListMilestoneListNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListMilestoneListNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_list_milestone_list_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListMilestoneListNormalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup sets id first and breaks on null, so after the block id holds the failing
    // view's id. The remaining lookups are skipped and the constructor is never reached.
    missingId: {
      id = R.id.bottom;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // id. A match of another type fails the assignment with ClassCastException.
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl_milestone;
      BLConstraintLayout clMilestone = ViewBindings.findChildViewById(rootView, id);
      if (clMilestone == null) {
        break missingId;
      }

      id = R.id.iv_image1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.iv_image4;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.iv_one_image;
      ImageView ivOneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOneImage == null) {
        break missingId;
      }

      id = R.id.tv_baby_age;
      BLTextView tvBabyAge = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyAge == null) {
        break missingId;
      }

      id = R.id.tv_milestone_content;
      TextView tvMilestoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneContent == null) {
        break missingId;
      }

      id = R.id.tv_milestone_title;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root is cast to ConstraintLayout here,
      // so a root of another type fails only after every child was found.
      return new TagListMilestoneListNormalItemBinding((ConstraintLayout) rootView, bottom,
          cardView, clMilestone, ivImage1, ivImage2, ivImage3, ivImage4, ivOneImage, tvBabyAge,
          tvMilestoneContent, tvMilestoneTitle, tvMore);
    }
    // getResourceName maps the id back to its package:type/entry name, so the message identifies
    // the view's id by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
