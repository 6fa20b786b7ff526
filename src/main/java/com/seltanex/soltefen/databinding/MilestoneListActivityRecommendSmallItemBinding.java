/*
 * Binds the milestone_list_activity_recommend_small_item layout, whose BLConstraintLayout root
 * holds an ImageView, two TextViews and a BLTextView. bind takes the root itself as clMilestone,
 * then finds the four children by id in field order and throws, naming the first absent one,
 * before anything is built; both inflate overloads feed their inflated tree into bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class MilestoneListActivityRecommendSmallItemBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root view here, so this and getRoot() are the same
   * object.
   */
  @NonNull
  public final BLConstraintLayout clMilestone;

  @NonNull
  public final ImageView ivMillstoneImg;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final BLTextView tvRecentRecommend;

  private MilestoneListActivityRecommendSmallItemBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout clMilestone, @NonNull ImageView ivMillstoneImg,
      @NonNull TextView tvMilestoneContent, @NonNull TextView tvMilestoneTitle,
      @NonNull BLTextView tvRecentRecommend) {
    this.rootView = rootView;
    this.clMilestone = clMilestone;
    this.ivMillstoneImg = ivMillstoneImg;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvRecentRecommend = tvRecentRecommend;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneListActivityRecommendSmallItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneListActivityRecommendSmallItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false keeps the inflater from attaching but lets it derive the
    // root's layout params; attaching, if asked, happens on the next line and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.milestone_list_activity_recommend_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneListActivityRecommendSmallItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast ahead of the lookups, so a root that is not a BLConstraintLayout throws
      // ClassCastException before any missing id could be reported.
      BLConstraintLayout clMilestone = (BLConstraintLayout) rootView;

      id = R.id.iv_millstone_img;
      ImageView ivMillstoneImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMillstoneImg == null) {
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

      id = R.id.tv_recent_recommend;
      // Last lookup; if it fails the thrown message names tv_recent_recommend even though the
      // three earlier views were found.
      BLTextView tvRecentRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecommend == null) {
        break missingId;
      }

      return new MilestoneListActivityRecommendSmallItemBinding((BLConstraintLayout) rootView,
          clMilestone, ivMillstoneImg, tvMilestoneContent, tvMilestoneTitle, tvRecentRecommend);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
