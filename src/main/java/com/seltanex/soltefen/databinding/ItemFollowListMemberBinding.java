/*
 * Binds the item_follow_list_member layout to seven typed children of a ConstraintLayout root: two
 * image views, four text views and one plain View. The inflate overloads build the tree and call
 * bind, which resolves the ids in field order, casts the root and constructs the instance. Nothing
 * is kept beyond the final fields, so a binding stays tied to the one view tree it was built from.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemFollowListMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTag;

  /**
   * Bound from the v_divide id, while the six other children use ids identical to their field
   * names.
   */
  @NonNull
  public final View vDivide;

  /**
   * Private, so only bind creates instances, and only once every child has been found.
   */
  private ItemFollowListMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar, @NonNull TextView tvPending,
      @NonNull TextView tvRelation, @NonNull TextView tvRemark, @NonNull TextView tvTag,
      @NonNull View vDivide) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvPending = tvPending;
    this.tvRelation = tvRelation;
    this.tvRemark = tvRemark;
    this.tvTag = tvTag;
    this.vDivide = vDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is not placed in any container and its
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowListMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does that below and throws when attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.item_follow_list_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Required like every other child; a layout that omits tvPending cannot be bound at all.
      id = R.id.tvPending;
      TextView tvPending = ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.v_divide;
      View vDivide = ViewBindings.findChildViewById(rootView, id);
      if (vDivide == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a missing child is reported before a wrong
      // root type raises ClassCastException.
      return new ItemFollowListMemberBinding((ConstraintLayout) rootView, ivArrow, ivAvatar,
          tvPending, tvRelation, tvRemark, tvTag, vDivide);
    }
    // Example: if tvTag is the only missing child, five lookups pass, id holds tvTag's id, and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
