/*
 * Binds the n_tag_list_kids_art_item layout, whose root is a FrameLayout, to an object with public
 * final fields for twelve looked-up child views plus the root itself. Both inflate overloads
 * create the tree and pass it to bind. bind looks up the children in a fixed order, casts the root
 * into its own field along the way, and calls the private constructor only when every lookup
 * succeeded. The first missing id ends the search and is named in the thrown NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class NTagListKidsArtItemBinding implements ViewBinding {
  /**
   * Same object as tagKidsArtRoot; this one backs getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivNormalImg;

  @NonNull
  public final ImageView ivTagImg;

  @NonNull
  public final LinearLayout llHeightValue;

  @NonNull
  public final LinearLayout llHeightWeightValue;

  @NonNull
  public final LinearLayout llWeightValue;

  /**
   * Refers to the layout root itself, not a child, so it always holds the same object as rootView.
   */
  @NonNull
  public final FrameLayout tagKidsArtRoot;

  @NonNull
  public final TextView tvHeightSymbol;

  @NonNull
  public final TextView tvHeightValue;

  @NonNull
  public final TextView tvTagSubTitle;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final TextView tvWeightSymbol;

  @NonNull
  public final TextView tvWeightValue;

  private NTagListKidsArtItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull RoundImageView ivNormalImg, @NonNull ImageView ivTagImg,
      @NonNull LinearLayout llHeightValue, @NonNull LinearLayout llHeightWeightValue,
      @NonNull LinearLayout llWeightValue, @NonNull FrameLayout tagKidsArtRoot,
      @NonNull TextView tvHeightSymbol, @NonNull TextView tvHeightValue,
      @NonNull TextView tvTagSubTitle, @NonNull TextView tvTagTitle,
      @NonNull TextView tvWeightSymbol, @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNormalImg = ivNormalImg;
    this.ivTagImg = ivTagImg;
    this.llHeightValue = llHeightValue;
    this.llHeightWeightValue = llHeightWeightValue;
    this.llWeightValue = llWeightValue;
    this.tagKidsArtRoot = tagKidsArtRoot;
    this.tvHeightSymbol = tvHeightSymbol;
    this.tvHeightValue = tvHeightValue;
    this.tvTagSubTitle = tvTagSubTitle;
    this.tvTagTitle = tvTagTitle;
    this.tvWeightSymbol = tvWeightSymbol;
    this.tvWeightValue = tvWeightValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListKidsArtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListKidsArtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; the root is added to it below only when
    // attachToParent is true, so it is added once at most.
    View root = inflater.inflate(R.layout.n_tag_list_kids_art_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListKidsArtItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it still names the failing view; if
      // iv_close is missing, the search ends at once and iv_close is reported.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_normal_img;
      RoundImageView ivNormalImg = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalImg == null) {
        break missingId;
      }

      id = R.id.iv_tag_img;
      ImageView ivTagImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTagImg == null) {
        break missingId;
      }

      id = R.id.ll_height_value;
      LinearLayout llHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (llHeightValue == null) {
        break missingId;
      }

      id = R.id.ll_height_weight_value;
      LinearLayout llHeightWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (llHeightWeightValue == null) {
        break missingId;
      }

      id = R.id.ll_weight_value;
      LinearLayout llWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (llWeightValue == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step has no null check and never breaks out.
      // Because the cast sits between lookups, a root that is not a FrameLayout throws
      // ClassCastException here even if later views are missing.
      FrameLayout tagKidsArtRoot = (FrameLayout) rootView;

      // id is set again only here, after the cast, so a later break still reports the correct id.
      id = R.id.tv_height_symbol;
      TextView tvHeightSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightSymbol == null) {
        break missingId;
      }

      id = R.id.tv_height_value;
      TextView tvHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightValue == null) {
        break missingId;
      }

      id = R.id.tv_tag_sub_title;
      TextView tvTagSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight_symbol;
      TextView tvWeightSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightSymbol == null) {
        break missingId;
      }

      id = R.id.tv_weight_value;
      TextView tvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views; the root is passed twice, as
      // rootView and as tagKidsArtRoot.
      return new NTagListKidsArtItemBinding((FrameLayout) rootView, ivClose, ivNormalImg, ivTagImg,
          llHeightValue, llHeightWeightValue, llWeightValue, tagKidsArtRoot, tvHeightSymbol,
          tvHeightValue, tvTagSubTitle, tvTagTitle, tvWeightSymbol, tvWeightValue);
    }
    // Runs only after a break, for example yielding <package>:id/tv_weight_value when that is the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
