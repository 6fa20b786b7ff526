/*
 * Binds the views of the tag_list_milestone_list_recommend_item layout to typed public final
 * fields, so callers can reach them without doing their own id lookups. Both inflate overloads
 * inflate that layout and pass the resulting root to bind. bind looks up six required children by
 * id, then either builds the binding or throws an exception naming the first id it could not find.
 * The private constructor sets the fields once, and getRoot returns the same view that was handed
 * to bind.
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
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class TagListMilestoneListRecommendItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot. bind casts the given root to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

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

  private TagListMilestoneListRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottom, @NonNull BLConstraintLayout clMilestone,
      @NonNull ImageView ivMillstoneImg, @NonNull TextView tvMilestoneContent,
      @NonNull TextView tvMilestoneTitle, @NonNull BLTextView tvRecentRecommend) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.clMilestone = clMilestone;
    this.ivMillstoneImg = ivMillstoneImg;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvRecentRecommend = tvRecentRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListMilestoneListRecommendItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListMilestoneListRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies LayoutParams here. The
    // explicit addView below does the attaching, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tag_list_milestone_list_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListMilestoneListRecommendItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // not found. If cl_milestone is absent, the last four lookups never run and the exception
    // names R.id.cl_milestone.
    missingId: {
      id = R.id.bottom;
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cl_milestone;
      BLConstraintLayout clMilestone = ViewBindings.findChildViewById(rootView, id);
      if (clMilestone == null) {
        break missingId;
      }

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
      BLTextView tvRecentRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecommend == null) {
        break missingId;
      }

      return new TagListMilestoneListRecommendItemBinding((ConstraintLayout) rootView, bottom,
          clMilestone, ivMillstoneImg, tvMilestoneContent, tvMilestoneTitle, tvRecentRecommend);
    }
    // Reached only by a break. getResourceName expands the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
