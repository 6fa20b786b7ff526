/*
 * Holds typed references to the LinearLayout root of the item_member_detail_member layout and ten
 * of its descendants: two plain Views, five TextViews, an ImageView and two ConstraintLayouts.
 * inflate creates the tree and delegates to bind. bind resolves every child by ID in a fixed order
 * and reaches the constructor only when all ten are found, so a returned binding never holds a
 * null field. Fields are final and set once, and getRoot returns the same view that bind received.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemMemberDetailMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomSpaceView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final ImageView familyManagementNormalArrow;

  @NonNull
  public final TextView familyManagementNormalNameTv;

  @NonNull
  public final ConstraintLayout familyManagementNormalRoot;

  @NonNull
  public final ConstraintLayout familyManagementNormalTitleRoot;

  @NonNull
  public final TextView familyManagementNormalTitleTv;

  @NonNull
  public final TextView familyManagementPermissionTv;

  @NonNull
  public final View topSpaceView;

  /**
   * Private, so the only way to get an instance is through bind. Several parameters share a type,
   * so the argument order in bind's call must match this list, or views land in the wrong fields
   * without a compile error.
   */
  private ItemMemberDetailMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSpaceView, @NonNull TextView btnAdd, @NonNull TextView btnInvite,
      @NonNull ImageView familyManagementNormalArrow,
      @NonNull TextView familyManagementNormalNameTv,
      @NonNull ConstraintLayout familyManagementNormalRoot,
      @NonNull ConstraintLayout familyManagementNormalTitleRoot,
      @NonNull TextView familyManagementNormalTitleTv,
      @NonNull TextView familyManagementPermissionTv, @NonNull View topSpaceView) {
    this.rootView = rootView;
    this.bottomSpaceView = bottomSpaceView;
    this.btnAdd = btnAdd;
    this.btnInvite = btnInvite;
    this.familyManagementNormalArrow = familyManagementNormalArrow;
    this.familyManagementNormalNameTv = familyManagementNormalNameTv;
    this.familyManagementNormalRoot = familyManagementNormalRoot;
    this.familyManagementNormalTitleRoot = familyManagementNormalTitleRoot;
    this.familyManagementNormalTitleTv = familyManagementNormalTitleTv;
    this.familyManagementPermissionTv = familyManagementPermissionTv;
    this.topSpaceView = topSpaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDetailMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDetailMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; the attach step below is what honors attachToParent, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_member_detail_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDetailMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Lookups follow the alphabetical order of the field names, so when several views are missing
    // only the alphabetically first one is reported.
    missingId: {
      id = R.id.bottom_space_view;
      View bottomSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.family_management_normal_arrow;
      ImageView familyManagementNormalArrow = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalArrow == null) {
        break missingId;
      }

      id = R.id.family_management_normal_name_tv;
      TextView familyManagementNormalNameTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalNameTv == null) {
        break missingId;
      }

      // The two ConstraintLayouts are found by searching from rootView, so they must be
      // descendants of the root, though not necessarily direct children.
      id = R.id.family_management_normal_root;
      ConstraintLayout familyManagementNormalRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalRoot == null) {
        break missingId;
      }

      id = R.id.family_management_normal_title_root;
      ConstraintLayout familyManagementNormalTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalTitleRoot == null) {
        break missingId;
      }

      id = R.id.family_management_normal_title_tv;
      TextView familyManagementNormalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalTitleTv == null) {
        break missingId;
      }

      id = R.id.family_management_permission_tv;
      TextView familyManagementPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementPermissionTv == null) {
        break missingId;
      }

      id = R.id.top_space_view;
      View topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; another root type throws
      // ClassCastException here, after all ten lookups have passed.
      return new ItemMemberDetailMemberBinding((LinearLayout) rootView, bottomSpaceView, btnAdd,
          btnInvite, familyManagementNormalArrow, familyManagementNormalNameTv,
          familyManagementNormalRoot, familyManagementNormalTitleRoot, familyManagementNormalTitleTv,
          familyManagementPermissionTv, topSpaceView);
    }
    // Reached only via break, with id left at the failed lookup. If btn_add and btn_invite are
    // found but family_management_normal_arrow is not, the message names
    // family_management_normal_arrow and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
