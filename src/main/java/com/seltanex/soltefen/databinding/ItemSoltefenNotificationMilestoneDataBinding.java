/*
 * Binds the milestone data notification row, the widest of these bindings. inflate builds the tree
 * from R.layout.item_soltefen_notification_milestone_data and passes its root to bind. bind looks
 * up each id in a fixed order, wraps cl_header in the header binding, and calls the private
 * constructor only after every lookup has returned a view. The views are fetched once here, so
 * callers read the public fields instead of searching the tree again. The first absent id, in
 * lookup order, is the one reported.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Holds the views of item_soltefen_notification_milestone_data. All thirteen child views are
 * required and no field is optional, so a layout lacking any one of them cannot be bound.
 */
public final class ItemSoltefenNotificationMilestoneDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final CardView cardView;

  /**
   * Holds the header include's own binding, not the raw View, so its children are read as fields
   * of clHeader.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final BLConstraintLayout clMilestone;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final RoundImageView ivOneImage;

  /**
   * Typed as plain View, so any view class carrying the line id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSocial;

  @NonNull
  public final TextView tvCmt;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final BLTextView tvRecentRecommend;

  @NonNull
  public final TextView tvSocialContent;

  private ItemSoltefenNotificationMilestoneDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnComment, @NonNull CardView cardView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull BLConstraintLayout clMilestone, @NonNull ImageView ivComment,
      @NonNull RoundImageView ivOneImage, @NonNull View line, @NonNull LinearLayout llSocial,
      @NonNull TextView tvCmt, @NonNull TextView tvMilestoneContent,
      @NonNull TextView tvMilestoneTitle, @NonNull BLTextView tvRecentRecommend,
      @NonNull TextView tvSocialContent) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.cardView = cardView;
    this.clHeader = clHeader;
    this.clMilestone = clMilestone;
    this.ivComment = ivComment;
    this.ivOneImage = ivOneImage;
    this.line = line;
    this.llSocial = llSocial;
    this.tvCmt = tvCmt;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvRecentRecommend = tvRecentRecommend;
    this.tvSocialContent = tvSocialContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationMilestoneDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no container layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationMilestoneDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned root is the row itself. Attaching, when
    // asked for, happens on the next lines, and then parent must be non-null since addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_soltefen_notification_milestone_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationMilestoneDataBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so a single path reports it.
    int id;
    missingId: {
      // Lookup order decides which id the error names. If btn_comment and tv_cmt were both absent,
      // the message names btn_comment because its check runs first.
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, R.id.btn_comment);
      if (btnComment == null) {
        id = R.id.btn_comment;
        break missingId;
      }

      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        id = R.id.card_view;
        break missingId;
      }

      View clHeader = ViewBindings.findChildViewById(rootView, R.id.cl_header);
      if (clHeader == null) {
        id = R.id.cl_header;
        break missingId;
      }
      // The header binding is built right after cl_header is found, before the remaining eleven
      // lookups run.
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      BLConstraintLayout clMilestone = ViewBindings.findChildViewById(rootView, R.id.cl_milestone);
      if (clMilestone == null) {
        id = R.id.cl_milestone;
        break missingId;
      }

      ImageView ivComment = ViewBindings.findChildViewById(rootView, R.id.iv_comment);
      if (ivComment == null) {
        id = R.id.iv_comment;
        break missingId;
      }

      RoundImageView ivOneImage = ViewBindings.findChildViewById(rootView, R.id.iv_one_image);
      if (ivOneImage == null) {
        id = R.id.iv_one_image;
        break missingId;
      }

      // The lookup starts at the root's children, and the first view found with this id anywhere
      // below the root is returned.
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      LinearLayout llSocial = ViewBindings.findChildViewById(rootView, R.id.ll_social);
      if (llSocial == null) {
        id = R.id.ll_social;
        break missingId;
      }

      TextView tvCmt = ViewBindings.findChildViewById(rootView, R.id.tv_cmt);
      if (tvCmt == null) {
        id = R.id.tv_cmt;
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

      // The assignment casts the found view to BLTextView. A view of another class under
      // tv_recent_recommend fails here with a ClassCastException rather than reaching the null
      // check.
      BLTextView tvRecentRecommend = ViewBindings.findChildViewById(rootView, R.id.tv_recent_recommend);
      if (tvRecentRecommend == null) {
        id = R.id.tv_recent_recommend;
        break missingId;
      }

      TextView tvSocialContent = ViewBindings.findChildViewById(rootView, R.id.tv_social_content);
      if (tvSocialContent == null) {
        id = R.id.tv_social_content;
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; another root type
      // throws ClassCastException at this point.
      return new ItemSoltefenNotificationMilestoneDataBinding((ConstraintLayout) rootView, btnComment,
          cardView, binding_clHeader, clMilestone, ivComment, ivOneImage, line, llSocial, tvCmt,
          tvMilestoneContent, tvMilestoneTitle, tvRecentRecommend, tvSocialContent);
    }
    // Reached only through a break. If card_view were absent, the message would read "Missing
    // required view with ID: " followed by the package, then :id/card_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
