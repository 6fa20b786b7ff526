/*
 * Binds the recommended-milestone notification row. inflate builds the tree from
 * R.layout.item_soltefen_notification_recommend_milestone and passes its root to bind. bind finds
 * the header include and five child views in a fixed order and wraps the header in its own
 * binding. It constructs the holder only after all six lookups succeed. Otherwise it throws a
 * NullPointerException naming the first absent id, so no partly filled instance is returned.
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
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Binds item_soltefen_notification_recommend_milestone. It reuses the cl_milestone,
 * tv_milestone_title, tv_milestone_content and tv_recent_recommend ids of the milestone data item.
 * Each bind searches only its own root, so the shared ids do not clash.
 */
public final class ItemSoltefenNotificationRecommendMilestoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the header include's binding rather than a bare View.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final BLConstraintLayout clMilestone;

  @NonNull
  public final ImageView ivMillstoneImg;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  /**
   * The field is a BLTextView, so the view under tv_recent_recommend must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BLTextView tvRecentRecommend;

  private ItemSoltefenNotificationRecommendMilestoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull BLConstraintLayout clMilestone, @NonNull ImageView ivMillstoneImg,
      @NonNull TextView tvMilestoneContent, @NonNull TextView tvMilestoneTitle,
      @NonNull BLTextView tvRecentRecommend) {
    this.rootView = rootView;
    this.clHeader = clHeader;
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
  public static ItemSoltefenNotificationRecommendMilestoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationRecommendMilestoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the row root. Attaching, if asked for, happens
    // next, and then parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_soltefen_notification_recommend_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationRecommendMilestoneBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so a single path reports it.
    int id;
    missingId: {
      View clHeader = ViewBindings.findChildViewById(rootView, R.id.cl_header);
      if (clHeader == null) {
        id = R.id.cl_header;
        break missingId;
      }
      // The header binding is built as soon as cl_header is found, before the milestone lookups
      // run.
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      BLConstraintLayout clMilestone = ViewBindings.findChildViewById(rootView, R.id.cl_milestone);
      if (clMilestone == null) {
        id = R.id.cl_milestone;
        break missingId;
      }

      // Lookup order sets which id the error names. If iv_millstone_img and tv_milestone_title
      // were both absent, the message names iv_millstone_img.
      ImageView ivMillstoneImg = ViewBindings.findChildViewById(rootView, R.id.iv_millstone_img);
      if (ivMillstoneImg == null) {
        id = R.id.iv_millstone_img;
        break missingId;
      }

      TextView tvMilestoneContent = ViewBindings.findChildViewById(rootView, R.id.tv_milestone_content);
      if (tvMilestoneContent == null) {
        id = R.id.tv_milestone_content;
        break missingId;
      }

      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, R.id.tv_milestone_title);
      if (tvMilestoneTitle == null) {
        id = R.id.tv_milestone_title;
        break missingId;
      }

      BLTextView tvRecentRecommend = ViewBindings.findChildViewById(rootView, R.id.tv_recent_recommend);
      if (tvRecentRecommend == null) {
        id = R.id.tv_recent_recommend;
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout, or ClassCastException
      // is thrown here.
      return new ItemSoltefenNotificationRecommendMilestoneBinding((ConstraintLayout) rootView,
          binding_clHeader, clMilestone, ivMillstoneImg, tvMilestoneContent, tvMilestoneTitle,
          tvRecentRecommend);
    }
    // Reached only through a break. An absent cl_milestone gives "Missing required view with ID: "
    // followed by the package and :id/cl_milestone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
