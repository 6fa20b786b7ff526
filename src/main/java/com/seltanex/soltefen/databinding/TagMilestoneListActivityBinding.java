/*
 * Binds the views of the tag_milestone_list_activity layout, rooted at a ConstraintLayout, to
 * fourteen typed public final fields. Either inflate overload inflates the layout and passes the
 * root to bind. bind resolves each field by id in a fixed order, stops at the first one it cannot
 * find, and throws with that id's resource name. The binding holds references only and sets no
 * listeners, adapters or content on any view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class TagMilestoneListActivityBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. It is the rootView passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLLinearLayout btnAddMilestone;

  @NonNull
  public final BLLinearLayout btnAddMilestoneSmall;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final BLTextView btnMilestoneRecommend;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final BLConstraintLayout clRecommend;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final BLImageView ivBg;

  @NonNull
  public final ImageView ivTopImage;

  /**
   * Bound as a bare RecyclerView. No adapter or layout manager is attached in this class, so both
   * must be supplied before any rows appear.
   */
  @NonNull
  public final RecyclerView rvMilestone;

  /**
   * Like rvMilestone, it is configured only after bind returns.
   */
  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvMilestoneCount;

  @NonNull
  public final TextView tvWhosMilestone;

  private TagMilestoneListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLLinearLayout btnAddMilestone, @NonNull BLLinearLayout btnAddMilestoneSmall,
      @NonNull ImageView btnBack, @NonNull BLTextView btnMilestoneRecommend,
      @NonNull TextView btnMore, @NonNull BLConstraintLayout clRecommend,
      @NonNull ImageView ivAvatar, @NonNull BLImageView ivBg, @NonNull ImageView ivTopImage,
      @NonNull RecyclerView rvMilestone, @NonNull RecyclerView rvRecommend,
      @NonNull Space spaceTop, @NonNull TextView tvMilestoneCount,
      @NonNull TextView tvWhosMilestone) {
    this.rootView = rootView;
    this.btnAddMilestone = btnAddMilestone;
    this.btnAddMilestoneSmall = btnAddMilestoneSmall;
    this.btnBack = btnBack;
    this.btnMilestoneRecommend = btnMilestoneRecommend;
    this.btnMore = btnMore;
    this.clRecommend = clRecommend;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivTopImage = ivTopImage;
    this.rvMilestone = rvMilestone;
    this.rvRecommend = rvRecommend;
    this.spaceTop = spaceTop;
    this.tvMilestoneCount = tvMilestoneCount;
    this.tvWhosMilestone = tvWhosMilestone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagMilestoneListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagMilestoneListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so parent only influences LayoutParams. Attaching
    // happens through addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_milestone_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagMilestoneListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. If both
    // iv_bg and space_top are missing, only iv_bg is reported, because the break at iv_bg skips
    // the remaining six lookups.
    missingId: {
      id = R.id.btn_add_milestone;
      // The returned view is cast to the declared type at assignment. An XML element of another
      // class under this id therefore throws ClassCastException rather than breaking out.
      BLLinearLayout btnAddMilestone = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMilestone == null) {
        break missingId;
      }

      id = R.id.btn_add_milestone_small;
      BLLinearLayout btnAddMilestoneSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMilestoneSmall == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_milestone_recommend;
      BLTextView btnMilestoneRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneRecommend == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cl_recommend;
      BLConstraintLayout clRecommend = ViewBindings.findChildViewById(rootView, id);
      if (clRecommend == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      BLImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.rv_milestone;
      RecyclerView rvMilestone = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestone == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_milestone_count;
      TextView tvMilestoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneCount == null) {
        break missingId;
      }

      id = R.id.tv_whos_milestone;
      TextView tvWhosMilestone = ViewBindings.findChildViewById(rootView, id);
      if (tvWhosMilestone == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast to ConstraintLayout then throws
      // ClassCastException if the layout's root is some other type.
      return new TagMilestoneListActivityBinding((ConstraintLayout) rootView, btnAddMilestone,
          btnAddMilestoneSmall, btnBack, btnMilestoneRecommend, btnMore, clRecommend, ivAvatar,
          ivBg, ivTopImage, rvMilestone, rvRecommend, spaceTop, tvMilestoneCount, tvWhosMilestone);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
