/*
 * Binds the milestone_list_activity_normal_item layout: a ConstraintLayout root with twelve
 * required descendants, namely a Space, a CardView, a BLConstraintLayout, five ImageViews, three
 * TextViews and a BLTextView. inflate builds the tree and delegates to bind, which looks the ids
 * up one by one in field order, stops at the first that is absent and throws with its resource
 * name, and otherwise passes all twelve views and the cast root to the private constructor.
 * Callers then read the public final fields directly.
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

public final class MilestoneListActivityNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BLConstraintLayout clMilestone;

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
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final BLTextView tvRecentRecommend;

  /**
   * Private and called only from bind, so each field of a binding refers to a view that was found.
   */
  private MilestoneListActivityNormalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottom, @NonNull CardView cardView, @NonNull BLConstraintLayout clMilestone,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull ImageView ivImage3,
      @NonNull ImageView ivImage4, @NonNull ImageView ivOneImage,
      @NonNull TextView tvMilestoneContent, @NonNull TextView tvMilestoneTitle,
      @NonNull TextView tvMore, @NonNull BLTextView tvRecentRecommend) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cardView = cardView;
    this.clMilestone = clMilestone;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivOneImage = ivOneImage;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvMore = tvMore;
    this.tvRecentRecommend = tvRecentRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneListActivityNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneListActivityNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the view is added to it below
    // when asked.
    View root = inflater.inflate(R.layout.milestone_list_activity_normal_item, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneListActivityNormalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // When several views are missing only the first in this order is reported, from bottom
      // through to tv_recent_recommend.
      id = R.id.bottom;
      // findChildViewById is generic and returns null for an id it cannot find; the assignment
      // casts the result, so an id held by a view of another class throws ClassCastException
      // instead of breaking out.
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

      id = R.id.tv_recent_recommend;
      BLTextView tvRecentRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecommend == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a missing id is reported before
      // a root of the wrong type would be.
      return new MilestoneListActivityNormalItemBinding((ConstraintLayout) rootView, bottom,
          cardView, clMilestone, ivImage1, ivImage2, ivImage3, ivImage4, ivOneImage,
          tvMilestoneContent, tvMilestoneTitle, tvMore, tvRecentRecommend);
    }
    // Reached only by a break; if bottom was found but card_view was not, id is still
    // R.id.card_view and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
