/*
 * Gives typed access to five views of the activity_milestone_birthday_detail layout, which has a
 * LinearLayout root. One of the views is a ConstraintLayout child and two are RecyclerViews. Both
 * inflate methods end in bind, which looks up each id in a fixed order and builds the object only
 * when all five are found. Otherwise it throws a NullPointerException naming the first missing
 * view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.TagBirthdayGradualImageView;

public final class ActivityMilestoneBirthdayDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout flImg;

  /**
   * Typed as the project's TagBirthdayGradualImageView, so the view with this id in the layout
   * must be that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TagBirthdayGradualImageView gradualView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rvOnline;

  @NonNull
  public final RecyclerView rvRelation;

  private ActivityMilestoneBirthdayDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout flImg, @NonNull TagBirthdayGradualImageView gradualView,
      @NonNull ImageView ivBg, @NonNull RecyclerView rvOnline, @NonNull RecyclerView rvRelation) {
    this.rootView = rootView;
    this.flImg = flImg;
    this.gradualView = gradualView;
    this.ivBg = ivBg;
    this.rvOnline = rvOnline;
    this.rvRelation = rvRelation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMilestoneBirthdayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMilestoneBirthdayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_milestone_birthday_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMilestoneBirthdayDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // With fl_img and rv_relation both absent, the message names fl_img, as it is checked first.
    missingId: {
      id = R.id.fl_img;
      ConstraintLayout flImg = ViewBindings.findChildViewById(rootView, id);
      if (flImg == null) {
        break missingId;
      }

      id = R.id.gradual_view;
      TagBirthdayGradualImageView gradualView = ViewBindings.findChildViewById(rootView, id);
      if (gradualView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv_online;
      RecyclerView rvOnline = ViewBindings.findChildViewById(rootView, id);
      if (rvOnline == null) {
        break missingId;
      }

      id = R.id.rv_relation;
      RecyclerView rvRelation = ViewBindings.findChildViewById(rootView, id);
      if (rvRelation == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. rootView must be a LinearLayout here, while
      // flImg, a ConstraintLayout, is a child and not the root.
      return new ActivityMilestoneBirthdayDetailBinding((LinearLayout) rootView, flImg, gradualView,
          ivBg, rvOnline, rvRelation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
