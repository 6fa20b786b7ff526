/*
 * Binds the milestone_list_activity_recommend_item layout, whose root is a BLConstraintLayout
 * holding two BLImageViews, one ImageView and two TextViews. bind casts the root first, then looks
 * up the five children in field order, throwing with the resource name of the first one absent;
 * inflate builds the tree and routes it through the same bind.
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
import com.noober.background.view.BLImageView;

public final class MilestoneListActivityRecommendItemBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(): bind fills both from the one root view rather than from
   * a lookup.
   */
  @NonNull
  public final BLConstraintLayout clRoot;

  @NonNull
  public final BLImageView ivAdd;

  @NonNull
  public final BLImageView ivDone;

  @NonNull
  public final ImageView ivMillstoneImg;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  private MilestoneListActivityRecommendItemBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout clRoot, @NonNull BLImageView ivAdd, @NonNull BLImageView ivDone,
      @NonNull ImageView ivMillstoneImg, @NonNull TextView tvMilestoneContent,
      @NonNull TextView tvMilestoneTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivAdd = ivAdd;
    this.ivDone = ivDone;
    this.ivMillstoneImg = ivMillstoneImg;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneListActivityRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneListActivityRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching fits the layout params to it; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.milestone_list_activity_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneListActivityRecommendItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when child views are missing; clRoot needs no missing-id check.
      BLConstraintLayout clRoot = (BLConstraintLayout) rootView;

      id = R.id.iv_add;
      // The generic lookup casts on assignment, so a view with this id that is not a BLImageView
      // throws ClassCastException rather than breaking out.
      BLImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_done;
      BLImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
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

      return new MilestoneListActivityRecommendItemBinding((BLConstraintLayout) rootView, clRoot,
          ivAdd, ivDone, ivMillstoneImg, tvMilestoneContent, tvMilestoneTitle);
    }
    // If iv_add and iv_done are found but iv_millstone_img is not, id still holds
    // R.id.iv_millstone_img here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
