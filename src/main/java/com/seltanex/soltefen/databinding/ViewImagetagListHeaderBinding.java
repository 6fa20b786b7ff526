/*
 * Wraps the view_imagetag_list_header layout, whose TagListHeaderView root holds a history
 * LinearLayout, four TextViews and three TagFlowLayouts. Both inflate overloads produce a view and
 * hand it to bind, which can also bind a view inflated elsewhere. bind checks all eight children
 * in sequence and returns a binding only when every one is present. Otherwise it throws, naming
 * the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagListHeaderView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

public final class ViewImagetagListHeaderBinding implements ViewBinding {
  /**
   * Typed as TagListHeaderView, so getRoot hands callers the header's own class without a cast.
   */
  @NonNull
  private final TagListHeaderView rootView;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFamilyTagsDes;

  @NonNull
  public final TextView tvTagHot;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TagFlowLayout viewFamilyLabel;

  @NonNull
  public final TagFlowLayout viewLabel;

  @NonNull
  public final TagFlowLayout viewRecommendLabel;

  private ViewImagetagListHeaderBinding(@NonNull TagListHeaderView rootView,
      @NonNull LinearLayout historyLayout, @NonNull TextView tvExpand,
      @NonNull TextView tvFamilyTagsDes, @NonNull TextView tvTagHot, @NonNull TextView tvTagName,
      @NonNull TagFlowLayout viewFamilyLabel, @NonNull TagFlowLayout viewLabel,
      @NonNull TagFlowLayout viewRecommendLabel) {
    this.rootView = rootView;
    this.historyLayout = historyLayout;
    this.tvExpand = tvExpand;
    this.tvFamilyTagsDes = tvFamilyTagsDes;
    this.tvTagHot = tvTagHot;
    this.tvTagName = tvTagName;
    this.viewFamilyLabel = viewFamilyLabel;
    this.viewLabel = viewLabel;
    this.viewRecommendLabel = viewRecommendLabel;
  }

  @Override
  @NonNull
  public TagListHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImagetagListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagetagListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the header's root and not parent.
    // Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_imagetag_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagetagListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup. Breaking out therefore leaves id on the failing
    // child; for example, if history_layout and tv_expand are found but tv_family_tags_des is not,
    // the message names tv_family_tags_des.
    missingId: {
      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_family_tags_des;
      TextView tvFamilyTagsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyTagsDes == null) {
        break missingId;
      }

      id = R.id.tv_tag_hot;
      TextView tvTagHot = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHot == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The three TagFlowLayout lookups depend on the views with these IDs actually being
      // TagFlowLayout. A view of another class with the same ID throws ClassCastException at
      // assignment instead of reaching the break.
      id = R.id.view_family_label;
      TagFlowLayout viewFamilyLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyLabel == null) {
        break missingId;
      }

      id = R.id.view_label;
      TagFlowLayout viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      id = R.id.view_recommend_label;
      TagFlowLayout viewRecommendLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendLabel == null) {
        break missingId;
      }

      // Casting to TagListHeaderView throws ClassCastException if the bound view's root is of any
      // other class.
      return new ViewImagetagListHeaderBinding((TagListHeaderView) rootView, historyLayout,
          tvExpand, tvFamilyTagsDes, tvTagHot, tvTagName, viewFamilyLabel, viewLabel,
          viewRecommendLabel);
    }
    // getResourceName converts the numeric ID into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
