/*
 * Exposes the views of the activity_social_for_moment layout, a RelativeLayout root with six
 * children of custom and framework types. The inflate overloads produce the tree and pass its root
 * to bind. bind fetches each child by id and builds the binding only when all six are found;
 * otherwise it throws with the name of the first missing id. Callers use getRoot to attach the
 * tree and the public fields to reach its children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.noober.background.view.BLLinearLayout;

public final class ActivitySocialForMomentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BravaVanCmtBar bravavanSocialCmtBar;

  @NonNull
  public final BravaVanLikesTextView bravavanSocialLikesView;

  @NonNull
  public final BLLinearLayout cmtRoot;

  @NonNull
  public final RecyclerView cmtsRv;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * whiteSpace.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View whiteSpace;

  private ActivitySocialForMomentBinding(@NonNull RelativeLayout rootView,
      @NonNull BravaVanCmtBar bravavanSocialCmtBar,
      @NonNull BravaVanLikesTextView bravavanSocialLikesView, @NonNull BLLinearLayout cmtRoot,
      @NonNull RecyclerView cmtsRv, @NonNull View line2, @NonNull View whiteSpace) {
    this.rootView = rootView;
    this.bravavanSocialCmtBar = bravavanSocialCmtBar;
    this.bravavanSocialLikesView = bravavanSocialLikesView;
    this.cmtRoot = cmtRoot;
    this.cmtsRv = cmtsRv;
    this.line2 = line2;
    this.whiteSpace = whiteSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialForMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialForMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not parent, and bind looks
    // up children from the right view.
    View root = inflater.inflate(R.layout.activity_social_for_moment, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialForMomentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If both cmts_rv and white_space were absent, the break at cmts_rv leaves id as R.id.cmts_rv,
    // so that name is the one reported.
    missingId: {
      id = R.id.bravavan_social_cmtBar;
      BravaVanCmtBar bravavanSocialCmtBar = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialCmtBar == null) {
        break missingId;
      }

      id = R.id.bravavan_social_likesView;
      BravaVanLikesTextView bravavanSocialLikesView = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialLikesView == null) {
        break missingId;
      }

      id = R.id.cmtRoot;
      BLLinearLayout cmtRoot = ViewBindings.findChildViewById(rootView, id);
      if (cmtRoot == null) {
        break missingId;
      }

      id = R.id.cmts_rv;
      RecyclerView cmtsRv = ViewBindings.findChildViewById(rootView, id);
      if (cmtsRv == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.white_space;
      View whiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (whiteSpace == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup has succeeded, so a missing view
      // is reported before a wrong root type is noticed.
      return new ActivitySocialForMomentBinding((RelativeLayout) rootView, bravavanSocialCmtBar,
          bravavanSocialLikesView, cmtRoot, cmtsRv, line2, whiteSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
