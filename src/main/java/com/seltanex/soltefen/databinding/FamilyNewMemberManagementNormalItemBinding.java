/*
 * Gives typed access to the child views of the family_new_member_management_normal_item layout.
 * Callers use these fields instead of repeated ID lookups. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up twenty-four child views in a fixed order, then
 * passes them all to the private constructor. It either returns a complete binding or throws, so
 * every public field is non-null once an instance exists, and the root must be a LinearLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Instances come only from bind, through the private constructor. Every field is final, so a
 * binding keeps pointing at the same view objects for its whole life, even if the tree is changed
 * later.
 */
public final class FamilyNewMemberManagementNormalItemBinding implements ViewBinding {
  /**
   * Holds the root that bind received. It stays private and is reached through getRoot, while the
   * children are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final PressTextView btnEmpty;

  @NonNull
  public final TextView btnManagement;

  @NonNull
  public final ImageView familyManagementNormalArrow;

  @NonNull
  public final ImageView familyManagementNormalAvatarIv;

  @NonNull
  public final ImageView familyManagementNormalCb;

  @NonNull
  public final TextView familyManagementNormalDetailPreTv;

  @NonNull
  public final TextView familyManagementNormalDetailTv;

  @NonNull
  public final TextView familyManagementNormalNameSingleTv;

  @NonNull
  public final TextView familyManagementNormalNameTv;

  @NonNull
  public final TextView familyManagementNormalPendingState;

  /**
   * This view is found by ID below the root, so it is a separate object from rootView, which has a
   * different type.
   */
  @NonNull
  public final ConstraintLayout familyManagementNormalRoot;

  @NonNull
  public final ConstraintLayout familyManagementNormalTitleRoot;

  @NonNull
  public final TextView familyManagementNormalTitleTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View lastSpaceView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llInsideRoot;

  @NonNull
  public final View topSpaceView;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvRelationName;

  @NonNull
  public final TextView tvRoleManager;

  private FamilyNewMemberManagementNormalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAdd, @NonNull PressTextView btnEmpty, @NonNull TextView btnManagement,
      @NonNull ImageView familyManagementNormalArrow, @NonNull ImageView familyManagementNormalAvatarIv,
      @NonNull ImageView familyManagementNormalCb, @NonNull TextView familyManagementNormalDetailPreTv,
      @NonNull TextView familyManagementNormalDetailTv,
      @NonNull TextView familyManagementNormalNameSingleTv,
      @NonNull TextView familyManagementNormalNameTv,
      @NonNull TextView familyManagementNormalPendingState,
      @NonNull ConstraintLayout familyManagementNormalRoot,
      @NonNull ConstraintLayout familyManagementNormalTitleRoot,
      @NonNull TextView familyManagementNormalTitleTv, @NonNull Guideline guideline,
      @NonNull ImageView ivEmpty, @NonNull View lastSpaceView, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llInsideRoot, @NonNull View topSpaceView, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvRelationName,
      @NonNull TextView tvRoleManager) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnEmpty = btnEmpty;
    this.btnManagement = btnManagement;
    this.familyManagementNormalArrow = familyManagementNormalArrow;
    this.familyManagementNormalAvatarIv = familyManagementNormalAvatarIv;
    this.familyManagementNormalCb = familyManagementNormalCb;
    this.familyManagementNormalDetailPreTv = familyManagementNormalDetailPreTv;
    this.familyManagementNormalDetailTv = familyManagementNormalDetailTv;
    this.familyManagementNormalNameSingleTv = familyManagementNormalNameSingleTv;
    this.familyManagementNormalNameTv = familyManagementNormalNameTv;
    this.familyManagementNormalPendingState = familyManagementNormalPendingState;
    this.familyManagementNormalRoot = familyManagementNormalRoot;
    this.familyManagementNormalTitleRoot = familyManagementNormalTitleRoot;
    this.familyManagementNormalTitleTv = familyManagementNormalTitleTv;
    this.guideline = guideline;
    this.ivEmpty = ivEmpty;
    this.lastSpaceView = lastSpaceView;
    this.llEmpty = llEmpty;
    this.llInsideRoot = llInsideRoot;
    this.topSpaceView = topSpaceView;
    this.tvEmptyTip = tvEmptyTip;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvRelationName = tvRelationName;
    this.tvRoleManager = tvRoleManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind, typed as LinearLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FamilyNewMemberManagementNormalItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout parameters from a container and is returned
    // detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyNewMemberManagementNormalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated view, and bind would search the wrong tree. Passing parent still lets the
    // inflater give the root layout parameters that suit that parent.
    View root = inflater.inflate(R.layout.family_new_member_management_normal_item, parent, false);
    // Attaching is done by hand after inflating. Whenever attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs. If a required child is missing, the exception
    // comes after the view is already attached.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means. It must contain all twenty-four IDs below it, or a
   * NullPointerException names the first one missing in lookup order. It must also be a
   * LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FamilyNewMemberManagementNormalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit. A null result breaks out past the
    // return and lands on the reporting code, where id still holds the ID that was not found.
    missingId: {
      id = R.id.btn_add;
      // findChildViewById is generic, so this assignment casts the found view to TextView. A view
      // with this ID but an incompatible class throws ClassCastException here instead of breaking
      // out.
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_empty;
      PressTextView btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btn_management;
      TextView btnManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnManagement == null) {
        break missingId;
      }

      id = R.id.family_management_normal_arrow;
      ImageView familyManagementNormalArrow = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalArrow == null) {
        break missingId;
      }

      id = R.id.family_management_normal_avatar_iv;
      ImageView familyManagementNormalAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalAvatarIv == null) {
        break missingId;
      }

      id = R.id.family_management_normal_cb;
      ImageView familyManagementNormalCb = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalCb == null) {
        break missingId;
      }

      id = R.id.family_management_normal_detail_pre_tv;
      TextView familyManagementNormalDetailPreTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalDetailPreTv == null) {
        break missingId;
      }

      id = R.id.family_management_normal_detail_tv;
      TextView familyManagementNormalDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalDetailTv == null) {
        break missingId;
      }

      id = R.id.family_management_normal_name_single_tv;
      TextView familyManagementNormalNameSingleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalNameSingleTv == null) {
        break missingId;
      }

      id = R.id.family_management_normal_name_tv;
      TextView familyManagementNormalNameTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalNameTv == null) {
        break missingId;
      }

      id = R.id.family_management_normal_pending_state;
      TextView familyManagementNormalPendingState = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalPendingState == null) {
        break missingId;
      }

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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.last_space_view;
      View lastSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (lastSpaceView == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_inside_root;
      LinearLayout llInsideRoot = ViewBindings.findChildViewById(rootView, id);
      if (llInsideRoot == null) {
        break missingId;
      }

      id = R.id.top_space_view;
      View topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_relation_name;
      TextView tvRelationName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationName == null) {
        break missingId;
      }

      id = R.id.tv_role_manager;
      TextView tvRoleManager = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleManager == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The lookups never check the root's
      // own type, so a root that is not a LinearLayout fails at this cast even though every child
      // was found.
      return new FamilyNewMemberManagementNormalItemBinding((LinearLayout) rootView, btnAdd,
          btnEmpty, btnManagement, familyManagementNormalArrow, familyManagementNormalAvatarIv,
          familyManagementNormalCb, familyManagementNormalDetailPreTv, familyManagementNormalDetailTv,
          familyManagementNormalNameSingleTv, familyManagementNormalNameTv,
          familyManagementNormalPendingState, familyManagementNormalRoot,
          familyManagementNormalTitleRoot, familyManagementNormalTitleTv, guideline, ivEmpty,
          lastSpaceView, llEmpty, llInsideRoot, topSpaceView, tvEmptyTip, tvEmptyTitle,
          tvRelationName, tvRoleManager);
    }
    // getResourceName turns the numeric ID into its full name. For example, a missing btn_add is
    // reported as com.seltanex.soltefen:id/btn_add rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception makes a layout without a required view fail at bind time, with the view's
    // name. Otherwise the failure would come later, wherever a null field was first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
