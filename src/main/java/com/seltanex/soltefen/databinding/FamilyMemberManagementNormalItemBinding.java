/*
 * Binds one normal member row layout to seventeen typed view references plus the root. inflate
 * builds the tree from the layout resource and passes the root to bind. bind searches below the
 * root for each id in a fixed order and stops at the first one not found, throwing
 * NullPointerException with that id's resource name. The private constructor runs only when all
 * seventeen are found, so every public field of a returned binding is non-null and fixed for its
 * lifetime. The root must be a LinearLayout and is a different view from the inner
 * familyManagementNormalRoot container.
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

public final class FamilyMemberManagementNormalItemBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the row; getRoot returns it, and it is never one of the searched
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView familyManagementNormalArrow;

  @NonNull
  public final ImageView familyManagementNormalAvatarIv;

  /**
   * Typed as the app's PressTextView; the view with this id must be that class, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final PressTextView familyManagementNormalBtn;

  @NonNull
  public final ImageView familyManagementNormalCb;

  @NonNull
  public final TextView familyManagementNormalDetailPreTv;

  @NonNull
  public final TextView familyManagementNormalDetailTv;

  /**
   * Held as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View familyManagementNormalDivider;

  @NonNull
  public final TextView familyManagementNormalNameSingleTv;

  @NonNull
  public final TextView familyManagementNormalNameTv;

  @NonNull
  public final TextView familyManagementNormalPendingState;

  /**
   * A ConstraintLayout found below the outer root; it is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout familyManagementNormalRoot;

  @NonNull
  public final ImageView familyManagementNormalSort;

  /**
   * Inner LinearLayout found by id; it is not the outer root, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout familyManagementNormalTitleRoot;

  @NonNull
  public final TextView familyManagementNormalTitleTv;

  @NonNull
  public final TextView familyMemberNormalNew;

  /**
   * A ConstraintLayout Guideline draws nothing, yet a view with this id must still exist for bind
   * to succeed.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Held as a plain View like the divider, so its concrete class does not matter.
   */
  @NonNull
  public final View topDivideView;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments follow the field order.
   */
  private FamilyMemberManagementNormalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView familyManagementNormalArrow,
      @NonNull ImageView familyManagementNormalAvatarIv,
      @NonNull PressTextView familyManagementNormalBtn, @NonNull ImageView familyManagementNormalCb,
      @NonNull TextView familyManagementNormalDetailPreTv,
      @NonNull TextView familyManagementNormalDetailTv, @NonNull View familyManagementNormalDivider,
      @NonNull TextView familyManagementNormalNameSingleTv,
      @NonNull TextView familyManagementNormalNameTv,
      @NonNull TextView familyManagementNormalPendingState,
      @NonNull ConstraintLayout familyManagementNormalRoot,
      @NonNull ImageView familyManagementNormalSort,
      @NonNull LinearLayout familyManagementNormalTitleRoot,
      @NonNull TextView familyManagementNormalTitleTv, @NonNull TextView familyMemberNormalNew,
      @NonNull Guideline guideline, @NonNull View topDivideView) {
    this.rootView = rootView;
    this.familyManagementNormalArrow = familyManagementNormalArrow;
    this.familyManagementNormalAvatarIv = familyManagementNormalAvatarIv;
    this.familyManagementNormalBtn = familyManagementNormalBtn;
    this.familyManagementNormalCb = familyManagementNormalCb;
    this.familyManagementNormalDetailPreTv = familyManagementNormalDetailPreTv;
    this.familyManagementNormalDetailTv = familyManagementNormalDetailTv;
    this.familyManagementNormalDivider = familyManagementNormalDivider;
    this.familyManagementNormalNameSingleTv = familyManagementNormalNameSingleTv;
    this.familyManagementNormalNameTv = familyManagementNormalNameTv;
    this.familyManagementNormalPendingState = familyManagementNormalPendingState;
    this.familyManagementNormalRoot = familyManagementNormalRoot;
    this.familyManagementNormalSort = familyManagementNormalSort;
    this.familyManagementNormalTitleRoot = familyManagementNormalTitleRoot;
    this.familyManagementNormalTitleTv = familyManagementNormalTitleTv;
    this.familyMemberNormalNew = familyMemberNormalNew;
    this.guideline = guideline;
    this.topDivideView = topDivideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberManagementNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params; for list rows, the
    // three-argument form with a parent and false avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberManagementNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params here, and attaching is done separately,
    // so one path serves both cases.
    View root = inflater.inflate(R.layout.family_member_management_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberManagementNormalItemBinding bind(@NonNull View rootView) {
    // Holds the last id tried; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.family_management_normal_arrow;
      // findChildViewById searches only beneath the root and returns null when nothing matches.
      // Its generic result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException rather than reaching the null check.
      ImageView familyManagementNormalArrow = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalArrow == null) {
        break missingId;
      }

      id = R.id.family_management_normal_avatar_iv;
      ImageView familyManagementNormalAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalAvatarIv == null) {
        break missingId;
      }

      id = R.id.family_management_normal_btn;
      PressTextView familyManagementNormalBtn = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalBtn == null) {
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

      id = R.id.family_management_normal_divider;
      View familyManagementNormalDivider = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalDivider == null) {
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

      // Looked up like the others; despite its name it must be a descendant, because the outer
      // root itself is never searched.
      id = R.id.family_management_normal_root;
      ConstraintLayout familyManagementNormalRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalRoot == null) {
        break missingId;
      }

      id = R.id.family_management_normal_sort;
      ImageView familyManagementNormalSort = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalSort == null) {
        break missingId;
      }

      id = R.id.family_management_normal_title_root;
      LinearLayout familyManagementNormalTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalTitleRoot == null) {
        break missingId;
      }

      id = R.id.family_management_normal_title_tv;
      TextView familyManagementNormalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementNormalTitleTv == null) {
        break missingId;
      }

      id = R.id.family_member_normal_new;
      TextView familyMemberNormalNew = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberNormalNew == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds but the layout has no guideline id, the break
      // leaves id equal to R.id.guideline, and the message names that resource, not topDivideView.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.topDivideView;
      View topDivideView = ViewBindings.findChildViewById(rootView, id);
      if (topDivideView == null) {
        break missingId;
      }

      // Reached only after all seventeen checks pass; the cast requires the root to be a
      // LinearLayout.
      return new FamilyMemberManagementNormalItemBinding((LinearLayout) rootView,
          familyManagementNormalArrow, familyManagementNormalAvatarIv, familyManagementNormalBtn,
          familyManagementNormalCb, familyManagementNormalDetailPreTv, familyManagementNormalDetailTv,
          familyManagementNormalDivider, familyManagementNormalNameSingleTv,
          familyManagementNormalNameTv, familyManagementNormalPendingState,
          familyManagementNormalRoot, familyManagementNormalSort, familyManagementNormalTitleRoot,
          familyManagementNormalTitleTv, familyMemberNormalNew, guideline, topDivideView);
    }
    // getResourceName yields the package:type/entry form; an id without a resource name would
    // throw Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
