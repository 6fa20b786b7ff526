/*
 * Binds the activity_family_member_detail layout, whose root is a FrameLayout, to twenty-eight
 * typed child fields. Views come either from one of the two inflate methods, which inflate the
 * layout and call bind, or from bind on an existing root. bind resolves the children one by one in
 * a fixed order. It returns a binding only when every id is found, and otherwise throws a
 * NullPointerException naming the first id that was missing. Several children come in four-member
 * sets with digit suffixes 0 to 3: btnCheck, ivCheck, tvTitle and tvDesc. Each member of a set is
 * its own field rather than an array entry.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.noober.background.view.BLTextView;

public final class ActivityFamilyMemberDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted, but callers see only View
   * members without a cast. btnCheck1 to btnCheck3 are the same.
   */
  @NonNull
  public final View btnCheck0;

  @NonNull
  public final View btnCheck1;

  @NonNull
  public final View btnCheck2;

  @NonNull
  public final View btnCheck3;

  /**
   * Must be a BLTextView in the layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BLTextView btnFamilyRelation;

  @NonNull
  public final ConstraintLayout clAdmin;

  /**
   * ivCheck0 to ivCheck3 are separate fields, so code that walks them by index must name each one
   * or collect them itself.
   */
  @NonNull
  public final ImageView ivCheck0;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivCheck3;

  @NonNull
  public final ImageView ivRelationArrow;

  @NonNull
  public final LinearLayout llRelation;

  /**
   * The app's own SwitchButton widget, bound under the id switch_button.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvDesc0;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberPhone;

  @NonNull
  public final TextView tvRelationName;

  @NonNull
  public final TextView tvRelationTip;

  @NonNull
  public final TextView tvRoleManager;

  @NonNull
  public final TextView tvRoleManagerTip;

  @NonNull
  public final TextView tvTitle0;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Arguments arrive in the same order bind passes them. Many share a type, so a swapped pair of
   * TextViews or ImageViews would still compile and bind the wrong view.
   */
  private ActivityFamilyMemberDetailBinding(@NonNull FrameLayout rootView,
      @NonNull View btnCheck0, @NonNull View btnCheck1, @NonNull View btnCheck2,
      @NonNull View btnCheck3, @NonNull BLTextView btnFamilyRelation,
      @NonNull ConstraintLayout clAdmin, @NonNull ImageView ivCheck0, @NonNull ImageView ivCheck1,
      @NonNull ImageView ivCheck2, @NonNull ImageView ivCheck3,
      @NonNull ImageView ivRelationArrow, @NonNull LinearLayout llRelation,
      @NonNull SwitchButton switchButton, @NonNull TextView tvAlbumTitle, @NonNull TextView tvDesc0,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvDesc3,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberPhone,
      @NonNull TextView tvRelationName, @NonNull TextView tvRelationTip,
      @NonNull TextView tvRoleManager, @NonNull TextView tvRoleManagerTip,
      @NonNull TextView tvTitle0, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.btnCheck0 = btnCheck0;
    this.btnCheck1 = btnCheck1;
    this.btnCheck2 = btnCheck2;
    this.btnCheck3 = btnCheck3;
    this.btnFamilyRelation = btnFamilyRelation;
    this.clAdmin = clAdmin;
    this.ivCheck0 = ivCheck0;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.ivRelationArrow = ivRelationArrow;
    this.llRelation = llRelation;
    this.switchButton = switchButton;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvDesc0 = tvDesc0;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvMemberName = tvMemberName;
    this.tvMemberPhone = tvMemberPhone;
    this.tvRelationName = tvRelationName;
    this.tvRelationTip = tvRelationTip;
    this.tvRoleManager = tvRoleManager;
    this.tvRoleManagerTip = tvRoleManagerTip;
    this.tvTitle0 = tvTitle0;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built against a container, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching is deferred to the check below, so the
    // inflater never adds the view itself.
    View root = inflater.inflate(R.layout.activity_family_member_detail, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMemberDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // All twenty-eight lookups run in this order, and the first null stops the rest. For
      // example, if btnCheck0 to btnCheck3 are found but btnFamilyRelation is not, id is left as
      // R.id.btnFamilyRelation, and that name appears in the exception.
      id = R.id.btnCheck0;
      View btnCheck0 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck0 == null) {
        break missingId;
      }

      id = R.id.btnCheck1;
      View btnCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck1 == null) {
        break missingId;
      }

      id = R.id.btnCheck2;
      View btnCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck2 == null) {
        break missingId;
      }

      id = R.id.btnCheck3;
      View btnCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck3 == null) {
        break missingId;
      }

      id = R.id.btnFamilyRelation;
      BLTextView btnFamilyRelation = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilyRelation == null) {
        break missingId;
      }

      id = R.id.cl_admin;
      ConstraintLayout clAdmin = ViewBindings.findChildViewById(rootView, id);
      if (clAdmin == null) {
        break missingId;
      }

      id = R.id.ivCheck0;
      ImageView ivCheck0 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck0 == null) {
        break missingId;
      }

      id = R.id.ivCheck1;
      ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.ivCheck3;
      ImageView ivCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck3 == null) {
        break missingId;
      }

      id = R.id.iv_relation_arrow;
      ImageView ivRelationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationArrow == null) {
        break missingId;
      }

      id = R.id.ll_relation;
      LinearLayout llRelation = ViewBindings.findChildViewById(rootView, id);
      if (llRelation == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc0;
      TextView tvDesc0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc0 == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_phone;
      TextView tvMemberPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPhone == null) {
        break missingId;
      }

      id = R.id.tv_relation_name;
      TextView tvRelationName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationName == null) {
        break missingId;
      }

      id = R.id.tv_relation_tip;
      TextView tvRelationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationTip == null) {
        break missingId;
      }

      id = R.id.tv_role_manager;
      TextView tvRoleManager = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleManager == null) {
        break missingId;
      }

      id = R.id.tv_role_manager_tip;
      TextView tvRoleManagerTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleManagerTip == null) {
        break missingId;
      }

      id = R.id.tvTitle0;
      TextView tvTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle0 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // This is reached only after every child is non-null. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new ActivityFamilyMemberDetailBinding((FrameLayout) rootView, btnCheck0, btnCheck1,
          btnCheck2, btnCheck3, btnFamilyRelation, clAdmin, ivCheck0, ivCheck1, ivCheck2, ivCheck3,
          ivRelationArrow, llRelation, switchButton, tvAlbumTitle, tvDesc0, tvDesc1, tvDesc2,
          tvDesc3, tvMemberName, tvMemberPhone, tvRelationName, tvRelationTip, tvRoleManager,
          tvRoleManagerTip, tvTitle0, tvTitle1, tvTitle2, tvTitle3);
    }
    // id holds the last assigned id, which is the one whose lookup failed, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
