/*
 * Gives typed access to the views of the milestone_birthday_more_popup_layout layout. These are a
 * BLLinearLayout menu with delete, download and edit text buttons, plus a Space named bottom and
 * three plain Views named left, right and top. inflate creates the tree and hands its top view to
 * bind. bind resolves all eight ids in a fixed order and returns an instance rooted at a
 * ConstraintLayout. The first id it cannot find is named in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLLinearLayout;

public final class MilestoneBirthdayMorePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final TextView btnMenuDelete;

  @NonNull
  public final TextView btnMenuDownload;

  @NonNull
  public final TextView btnMenuEdit;

  @NonNull
  public final View left;

  @NonNull
  public final BLLinearLayout llMenu;

  @NonNull
  public final View right;

  @NonNull
  public final View top;

  private MilestoneBirthdayMorePopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottom, @NonNull TextView btnMenuDelete, @NonNull TextView btnMenuDownload,
      @NonNull TextView btnMenuEdit, @NonNull View left, @NonNull BLLinearLayout llMenu,
      @NonNull View right, @NonNull View top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnMenuDelete = btnMenuDelete;
    this.btnMenuDownload = btnMenuDownload;
    this.btnMenuEdit = btnMenuEdit;
    this.left = left;
    this.llMenu = llMenu;
    this.right = right;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneBirthdayMorePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the top view's layout_ attributes unused, because no layout params can
    // be built without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneBirthdayMorePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own top view. addView attaches it
    // when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.milestone_birthday_more_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneBirthdayMorePopupLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so several missing views are reported as the earliest in this
    // order. For example, with both ll_menu and top absent the message names ll_menu.
    missingId: {
      id = R.id.bottom;
      // The lookup's result is checked against Space on assignment, so a view of another class
      // under bottom throws ClassCastException instead of the missing-view error.
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_menu_delete;
      TextView btnMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuDelete == null) {
        break missingId;
      }

      id = R.id.btn_menu_download;
      TextView btnMenuDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuDownload == null) {
        break missingId;
      }

      id = R.id.btn_menu_edit;
      TextView btnMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuEdit == null) {
        break missingId;
      }

      id = R.id.left;
      // left, right and top are typed as View, so a view of any class with these ids satisfies the
      // lookup. Only their absence stops bind.
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      BLLinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // A top view that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new MilestoneBirthdayMorePopupLayoutBinding((ConstraintLayout) rootView, bottom,
          btnMenuDelete, btnMenuDownload, btnMenuEdit, left, llMenu, right, top);
    }
    // Only a break reaches this line, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
