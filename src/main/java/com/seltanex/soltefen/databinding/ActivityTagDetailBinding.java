/*
 * Binds the activity_tag_detail layout to final fields set once by the private constructor; its
 * RelativeLayout root holds a press image view, a RecyclerView and a LinearLayout. Callers obtain
 * the binding from an inflate overload or by passing an existing root to bind. bind checks the
 * three children in order and throws when one is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class ActivityTagDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressImageView tagDetailAddBtn;

  @NonNull
  public final RecyclerView tagDetailRv;

  @NonNull
  public final LinearLayout tagDetailSocialView;

  private ActivityTagDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull PressImageView tagDetailAddBtn, @NonNull RecyclerView tagDetailRv,
      @NonNull LinearLayout tagDetailSocialView) {
    this.rootView = rootView;
    this.tagDetailAddBtn = tagDetailAddBtn;
    this.tagDetailRv = tagDetailRv;
    this.tagDetailSocialView = tagDetailSocialView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; attaching happens below only
    // when requested.
    View root = inflater.inflate(R.layout.activity_tag_detail, parent, false);
    // parent must be non-null here, even though it is marked Nullable for the case where
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The three lookups run in the order tag_detail_add_btn, tag_detail_rv,
    // tag_detail_social_view. With the last two missing, the message names tag_detail_rv.
    missingId: {
      id = R.id.tag_detail_add_btn;
      PressImageView tagDetailAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailAddBtn == null) {
        break missingId;
      }

      id = R.id.tag_detail_rv;
      RecyclerView tagDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailRv == null) {
        break missingId;
      }

      id = R.id.tag_detail_social_view;
      LinearLayout tagDetailSocialView = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailSocialView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the lookups.
      return new ActivityTagDetailBinding((RelativeLayout) rootView, tagDetailAddBtn, tagDetailRv,
          tagDetailSocialView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
