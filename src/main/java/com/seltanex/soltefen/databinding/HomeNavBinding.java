/*
 * Gives typed access to the home_nav layout, which has a drawer button, a search layout, a search
 * icon, a search text, a jump-to-date LinearLayout and an ExpandableListView, all under a
 * RelativeLayout root. inflate hands the new tree to bind. bind resolves each of the six children
 * by id and throws a NullPointerException with the resource name of the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class HomeNavBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final PressImageView ivDrawer;

  @NonNull
  public final LinearLayout layoutJumpToDate;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final ExpandableListView lvNavigator;

  @NonNull
  public final TextView txtSearch;

  private HomeNavBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgSearch,
      @NonNull PressImageView ivDrawer, @NonNull LinearLayout layoutJumpToDate,
      @NonNull RelativeLayout layoutSearch, @NonNull ExpandableListView lvNavigator,
      @NonNull TextView txtSearch) {
    this.rootView = rootView;
    this.imgSearch = imgSearch;
    this.ivDrawer = ivDrawer;
    this.layoutJumpToDate = layoutJumpToDate;
    this.layoutSearch = layoutSearch;
    this.lvNavigator = lvNavigator;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the branch below rather than the inflater; a true attachToParent with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.home_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss, so a layout lacking both imgSearch and lvNavigator fails
      // with imgSearch's name.
      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ivDrawer;
      PressImageView ivDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.layoutJumpToDate;
      LinearLayout layoutJumpToDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutJumpToDate == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.lvNavigator;
      ExpandableListView lvNavigator = ViewBindings.findChildViewById(rootView, id);
      if (lvNavigator == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new HomeNavBinding((RelativeLayout) rootView, imgSearch, ivDrawer, layoutJumpToDate,
          layoutSearch, lvNavigator, txtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
