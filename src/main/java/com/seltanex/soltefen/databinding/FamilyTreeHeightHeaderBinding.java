/*
 * Binds the family_tree_height_header layout, whose root is a ConstraintLayout. inflate creates
 * the tree and passes the root to bind. bind finds six children by ID and also exposes the root
 * itself under a second field name. Either every lookup succeeds and a binding is returned, or a
 * NullPointerException names the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FamilyTreeHeightHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTabHeight;

  @NonNull
  public final TextView btnTabWeight;

  @NonNull
  public final View lineHeight;

  @NonNull
  public final View lineWeight;

  @NonNull
  public final PressTextView tagHeightDetailFamilyTreeBtn;

  @NonNull
  public final TextView tagHeightDetailFamilyTreeDesc;

  /**
   * This refers to the same ConstraintLayout object as rootView, not to a separate child. bind
   * fills it from the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout tagHeightDetailFamilyTreeRoot;

  private FamilyTreeHeightHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTabHeight, @NonNull TextView btnTabWeight, @NonNull View lineHeight,
      @NonNull View lineWeight, @NonNull PressTextView tagHeightDetailFamilyTreeBtn,
      @NonNull TextView tagHeightDetailFamilyTreeDesc,
      @NonNull ConstraintLayout tagHeightDetailFamilyTreeRoot) {
    this.rootView = rootView;
    this.btnTabHeight = btnTabHeight;
    this.btnTabWeight = btnTabWeight;
    this.lineHeight = lineHeight;
    this.lineWeight = lineWeight;
    this.tagHeightDetailFamilyTreeBtn = tagHeightDetailFamilyTreeBtn;
    this.tagHeightDetailFamilyTreeDesc = tagHeightDetailFamilyTreeDesc;
    this.tagHeightDetailFamilyTreeRoot = tagHeightDetailFamilyTreeRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyTreeHeightHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root with no parent and no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyTreeHeightHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the header view itself, which bind needs.
    // parent, when given, is only used for layout parameters.
    View root = inflater.inflate(R.layout.family_tree_height_header, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyTreeHeightHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_tab_height;
      TextView btnTabHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnTabHeight == null) {
        break missingId;
      }

      id = R.id.btn_tab_weight;
      TextView btnTabWeight = ViewBindings.findChildViewById(rootView, id);
      if (btnTabWeight == null) {
        break missingId;
      }

      id = R.id.line_height;
      View lineHeight = ViewBindings.findChildViewById(rootView, id);
      if (lineHeight == null) {
        break missingId;
      }

      id = R.id.line_weight;
      View lineWeight = ViewBindings.findChildViewById(rootView, id);
      if (lineWeight == null) {
        break missingId;
      }

      // The generic lookup result is cast to PressTextView on assignment. A mismatched class
      // throws ClassCastException rather than being reported as missing.
      id = R.id.tag_height_detail_family_tree_btn;
      PressTextView tagHeightDetailFamilyTreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagHeightDetailFamilyTreeBtn == null) {
        break missingId;
      }

      id = R.id.tag_height_detail_family_tree_desc;
      TextView tagHeightDetailFamilyTreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tagHeightDetailFamilyTreeDesc == null) {
        break missingId;
      }

      // The root is taken directly, because the child lookups search only below rootView and would
      // never find the root's own ID. A root of another type throws ClassCastException here.
      ConstraintLayout tagHeightDetailFamilyTreeRoot = (ConstraintLayout) rootView;

      return new FamilyTreeHeightHeaderBinding((ConstraintLayout) rootView, btnTabHeight,
          btnTabWeight, lineHeight, lineWeight, tagHeightDetailFamilyTreeBtn,
          tagHeightDetailFamilyTreeDesc, tagHeightDetailFamilyTreeRoot);
    }
    // Reached only when a lookup returned null. id still holds that lookup's ID and is turned into
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
