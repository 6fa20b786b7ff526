/*
 * Binds the layout_anim_show_member layout: a ConstraintLayout root with eight required children,
 * namely two Space views, three ImageViews, a RoundImageView and two TextViews. Either inflate
 * overload produces the tree and passes it to bind, and bind can also wrap a tree inflated
 * elsewhere. Each child is fetched by id in field order, and the first absent one aborts with a
 * NullPointerException whose message carries that id's resource name. A returned instance
 * therefore holds all eight views and keeps no further state.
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
import com.seltanex.soltefen.widgets.RoundImageView;

public final class LayoutAnimShowMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space familyCountSpace;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFamilyCount;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final RoundImageView ivMemberAvatar;

  @NonNull
  public final Space likeSpace;

  @NonNull
  public final TextView tvFemaleCmt;

  @NonNull
  public final TextView tvMaleCmt;

  /**
   * This constructor is called only from bind, once all eight lookups are non-null. The argument
   * order matches the field order.
   */
  private LayoutAnimShowMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space familyCountSpace, @NonNull ImageView ivBg, @NonNull ImageView ivFamilyCount,
      @NonNull ImageView ivLike, @NonNull RoundImageView ivMemberAvatar, @NonNull Space likeSpace,
      @NonNull TextView tvFemaleCmt, @NonNull TextView tvMaleCmt) {
    this.rootView = rootView;
    this.familyCountSpace = familyCountSpace;
    this.ivBg = ivBg;
    this.ivFamilyCount = ivFamilyCount;
    this.ivLike = ivLike;
    this.ivMemberAvatar = ivMemberAvatar;
    this.likeSpace = likeSpace;
    this.tvFemaleCmt = tvFemaleCmt;
    this.tvMaleCmt = tvMaleCmt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimShowMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimShowMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root for bind. Attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_anim_show_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimShowMemberBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the exception.
    int id;
    // Each break leaves id at the lookup that just failed. For example, if iv_like is absent,
    // family_count_space, iv_bg and iv_family_count are found, id becomes R.id.iv_like, and the
    // thrown message names it.
    missingId: {
      id = R.id.family_count_space;
      Space familyCountSpace = ViewBindings.findChildViewById(rootView, id);
      if (familyCountSpace == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_family_count;
      ImageView ivFamilyCount = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCount == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_member_avatar;
      RoundImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.like_space;
      Space likeSpace = ViewBindings.findChildViewById(rootView, id);
      if (likeSpace == null) {
        break missingId;
      }

      id = R.id.tv_female_cmt;
      TextView tvFemaleCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvFemaleCmt == null) {
        break missingId;
      }

      id = R.id.tv_male_cmt;
      TextView tvMaleCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMaleCmt == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; another root
      // type fails with a ClassCastException here.
      return new LayoutAnimShowMemberBinding((ConstraintLayout) rootView, familyCountSpace, ivBg,
          ivFamilyCount, ivLike, ivMemberAvatar, likeSpace, tvFemaleCmt, tvMaleCmt);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
