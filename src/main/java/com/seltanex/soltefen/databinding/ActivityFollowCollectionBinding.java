/*
 * Binds the follow collection layout to typed final fields: a ConstraintLayout root with a list, a
 * refresh layout, a title and two plain views. Both inflate overloads inflate the layout and hand
 * the root to bind. bind looks up the five children in order and throws on the first missing one
 * with its resource name, so an instance exists only when all five were found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bravavan.views.circle.widget.NestSwipRefreshLayout;

public final class ActivityFollowCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView followRv;

  @NonNull
  public final NestSwipRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final View vDevide;

  private ActivityFollowCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView followRv, @NonNull NestSwipRefreshLayout swipeRefreshLayout,
      @NonNull TextView titleTv, @NonNull View topLine, @NonNull View vDevide) {
    this.rootView = rootView;
    this.followRv = followRv;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTv = titleTv;
    this.topLine = topLine;
    this.vDevide = vDevide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFollowCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the attach step below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_follow_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run follow_rv, swipeRefreshLayout, title_tv, top_line, v_devide; if both title_tv
    // and v_devide are missing, the message names only title_tv, since it is checked first.
    missingId: {
      id = R.id.follow_rv;
      RecyclerView followRv = ViewBindings.findChildViewById(rootView, id);
      if (followRv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      NestSwipRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.v_devide;
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every child was found.
      return new ActivityFollowCollectionBinding((ConstraintLayout) rootView, followRv,
          swipeRefreshLayout, titleTv, topLine, vDevide);
    }
    // The failure surfaces as a NullPointerException carrying the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
