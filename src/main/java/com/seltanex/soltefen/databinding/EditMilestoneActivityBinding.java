/*
 * Gives typed access to the milestone editing screen's list, bottom bar, and like and comment
 * controls, all found under a ConstraintLayout root. Creation always runs through bind, either
 * directly on an existing view or through the inflate overloads. bind checks the seven children in
 * a fixed order before the private constructor stores them, so every field is non-null once an
 * instance exists.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.like.LikeButton;
import com.noober.background.view.BLConstraintLayout;

public final class EditMilestoneActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCmt;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final BLConstraintLayout clBottom;

  @NonNull
  public final LikeButton ivLike;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvEditMilestone;

  @NonNull
  public final TextView tvCmt;

  private EditMilestoneActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCmt, @NonNull LinearLayout btnLike,
      @NonNull BLConstraintLayout clBottom, @NonNull LikeButton ivLike,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rvEditMilestone,
      @NonNull TextView tvCmt) {
    this.rootView = rootView;
    this.btnCmt = btnCmt;
    this.btnLike = btnLike;
    this.clBottom = clBottom;
    this.ivLike = ivLike;
    this.llBottom = llBottom;
    this.rvEditMilestone = rvEditMilestone;
    this.tvCmt = tvCmt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMilestoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMilestoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the call returns the layout root itself for
    // bind. Attaching happens in the next step through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_milestone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMilestoneActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Leaving this labeled block by break skips the constructor and drops to the error path, with
    // id set to whichever lookup failed.
    missingId: {
      // Lookup order decides which view is reported: if both btn_cmt and tv_cmt were absent, the
      // exception would name btn_cmt because it is checked first.
      id = R.id.btn_cmt;
      LinearLayout btnCmt = ViewBindings.findChildViewById(rootView, id);
      if (btnCmt == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      BLConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LikeButton ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_edit_milestone;
      RecyclerView rvEditMilestone = ViewBindings.findChildViewById(rootView, id);
      if (rvEditMilestone == null) {
        break missingId;
      }

      id = R.id.tv_cmt;
      TextView tvCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvCmt == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new EditMilestoneActivityBinding((ConstraintLayout) rootView, btnCmt, btnLike,
          clBottom, ivLike, llBottom, rvEditMilestone, tvCmt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
