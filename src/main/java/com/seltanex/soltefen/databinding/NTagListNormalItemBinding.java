/*
 * Binds the views of a tag-list item inflated from R.layout.n_tag_list_normal_item: two images, a
 * title and subtitle, and height and weight groups, each with a symbol text and a value text.
 * Eleven public fields come from id lookups in the inflated tree. The twelfth,
 * pigTimelineMemberSortRoot, is the root view itself. The inflate overloads load the layout and
 * pass its root to bind. bind throws a NullPointerException naming the first absent id, so any
 * binding it returns has every looked-up field non-null.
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

public final class NTagListNormalItemBinding implements ViewBinding {
  /**
   * This is the same object as pigTimelineMemberSortRoot, and getRoot returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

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
   * This field is not found by a lookup: bind assigns the root view itself, so changes made
   * through this field apply to the item's root.
   */
  @NonNull
  public final FrameLayout pigTimelineMemberSortRoot;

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

  private NTagListNormalItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivNormalImg, @NonNull ImageView ivTagImg,
      @NonNull LinearLayout llHeightValue, @NonNull LinearLayout llHeightWeightValue,
      @NonNull LinearLayout llWeightValue, @NonNull FrameLayout pigTimelineMemberSortRoot,
      @NonNull TextView tvHeightSymbol, @NonNull TextView tvHeightValue,
      @NonNull TextView tvTagSubTitle, @NonNull TextView tvTagTitle,
      @NonNull TextView tvWeightSymbol, @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.ivNormalImg = ivNormalImg;
    this.ivTagImg = ivTagImg;
    this.llHeightValue = llHeightValue;
    this.llHeightWeightValue = llHeightWeightValue;
    this.llWeightValue = llWeightValue;
    this.pigTimelineMemberSortRoot = pigTimelineMemberSortRoot;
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
  public static NTagListNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes get no container to produce
    // LayoutParams from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to inflate only for LayoutParams, and attachToParent false there makes
   * inflate return the root. Attaching then happens through addView, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static NTagListNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n_tag_list_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. id is updated before each search, so a break leaves it holding the
   * id that failed. The later views are never searched.
   */
  @NonNull
  public static NTagListNormalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Taken from rootView without a lookup, so this step cannot reach the missing-id path. It
      // does fail with ClassCastException if the root is not a FrameLayout.
      FrameLayout pigTimelineMemberSortRoot = (FrameLayout) rootView;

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

      // rootView is cast again here. The same object fills both the root parameter and
      // pigTimelineMemberSortRoot.
      return new NTagListNormalItemBinding((FrameLayout) rootView, ivNormalImg, ivTagImg,
          llHeightValue, llHeightWeightValue, llWeightValue, pigTimelineMemberSortRoot,
          tvHeightSymbol, tvHeightValue, tvTagSubTitle, tvTagTitle, tvWeightSymbol, tvWeightValue);
    }
    // For example, if tv_weight_symbol is missing, every earlier lookup has succeeded, id holds
    // R.id.tv_weight_symbol, and the message names that entry. tv_weight_value is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
