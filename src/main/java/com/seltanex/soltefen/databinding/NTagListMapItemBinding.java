/*
 * Binds the n_tag_list_map_item layout, whose root is a FrameLayout, to an object with public
 * final fields for six looked-up child views and the root. Both inflate overloads end in bind,
 * which looks up the children in a fixed order and casts the root into pigTimelineMemberSortRoot
 * along the way. The object is built only when all six lookups succeed; otherwise a
 * NullPointerException names the first id that was missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLView;

public final class NTagListMapItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivOneImage;

  @NonNull
  public final ImageView ivTagImg;

  /**
   * Holds the layout root itself, the same object as rootView.
   */
  @NonNull
  public final FrameLayout pigTimelineMemberSortRoot;

  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final BLView rvCityShadow;

  @NonNull
  public final BLView rvCityShadowLeft;

  @NonNull
  public final TextView tvTagTitle;

  private NTagListMapItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivOneImage, @NonNull ImageView ivTagImg,
      @NonNull FrameLayout pigTimelineMemberSortRoot, @NonNull RecyclerView rvCity,
      @NonNull BLView rvCityShadow, @NonNull BLView rvCityShadowLeft,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.ivOneImage = ivOneImage;
    this.ivTagImg = ivTagImg;
    this.pigTimelineMemberSortRoot = pigTimelineMemberSortRoot;
    this.rvCity = rvCity;
    this.rvCityShadow = rvCityShadow;
    this.rvCityShadowLeft = rvCityShadowLeft;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the explicit addView below does the attaching,
    // and only when asked.
    View root = inflater.inflate(R.layout.n_tag_list_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListMapItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id after a break; if iv_one_image is
      // absent, nothing else is searched and iv_one_image is reported.
      id = R.id.iv_one_image;
      RoundImageView ivOneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOneImage == null) {
        break missingId;
      }

      id = R.id.iv_tag_img;
      ImageView ivTagImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTagImg == null) {
        break missingId;
      }

      // This is a cast of the root rather than a lookup, so it cannot cause the missing-view path;
      // a non-FrameLayout root throws ClassCastException here before rv_city and the remaining
      // views are checked.
      FrameLayout pigTimelineMemberSortRoot = (FrameLayout) rootView;

      id = R.id.rv_city;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.rv_city_shadow;
      BLView rvCityShadow = ViewBindings.findChildViewById(rootView, id);
      if (rvCityShadow == null) {
        break missingId;
      }

      id = R.id.rv_city_shadow_left;
      BLView rvCityShadowLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvCityShadowLeft == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root is passed both as rootView and as
      // pigTimelineMemberSortRoot.
      return new NTagListMapItemBinding((FrameLayout) rootView, ivOneImage, ivTagImg,
          pigTimelineMemberSortRoot, rvCity, rvCityShadow, rvCityShadowLeft, tvTagTitle);
    }
    // Converts the saved id into a name such as <package>:id/rv_city_shadow_left for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
