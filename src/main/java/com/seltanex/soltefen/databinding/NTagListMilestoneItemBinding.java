/*
 * Holds typed references to the five views of a milestone tag-list item, taken from the tree
 * inflated from R.layout.n_tag_list_milestone_item. Either inflate overload loads that layout and
 * passes its root to bind. bind looks up each child by id in a fixed order and builds the
 * instance, or throws if any child is absent. Callers that already hold an inflated view can call
 * bind directly.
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
import com.seltanex.soltefen.widgets.SpeedRecyclerView;

public final class NTagListMilestoneItemBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout, and it is exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView btnViewAll;

  @NonNull
  public final SpeedRecyclerView rvMilestone;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final TextView tvTagTitle;

  private NTagListMilestoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull TextView btnViewAll,
      @NonNull SpeedRecyclerView rvMilestone, @NonNull TextView tvMilestoneTitle,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnViewAll = btnViewAll;
    this.rvMilestone = rvMilestone;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListMilestoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so LayoutInflater can build the root's LayoutParams, but
   * attaching is done by addView afterwards so that the root, not the parent, reaches bind. When
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static NTagListMilestoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n_tag_list_milestone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before it searches. When a view is missing, the block is left with id naming
   * that first missing view, and later ids are never checked.
   */
  @NonNull
  public static NTagListMilestoneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_view_all;
      TextView btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.rv_milestone;
      SpeedRecyclerView rvMilestone = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestone == null) {
        break missingId;
      }

      id = R.id.tv_milestone_title;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new NTagListMilestoneItemBinding((ConstraintLayout) rootView, btnSearch, btnViewAll,
          rvMilestone, tvMilestoneTitle, tvTagTitle);
    }
    // For example, if btn_view_all is absent, id still holds R.id.btn_view_all, and
    // getResourceName turns it into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
