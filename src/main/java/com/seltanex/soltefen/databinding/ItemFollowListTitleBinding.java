/*
 * Binds the item_follow_list_title layout: the ConstraintLayout root, exposed again as rootLayout,
 * plus a title text view and a divider view. inflate builds the tree and passes it to bind, which
 * casts the root first, then looks up title_tv and top_divide in that order before constructing
 * the instance.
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

public final class ItemFollowListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root field, since bind passes the cast rootView for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View topDivide;

  private ItemFollowListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleTv, @NonNull View topDivide) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.topDivide = topDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListTitleBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException before a missing
    // child could be reported.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_divide;
      View topDivide = ViewBindings.findChildViewById(rootView, id);
      if (topDivide == null) {
        break missingId;
      }

      return new ItemFollowListTitleBinding((ConstraintLayout) rootView, rootLayout, titleTv,
          topDivide);
    }
    // Example: with title_tv present and top_divide absent, id holds top_divide's id and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
