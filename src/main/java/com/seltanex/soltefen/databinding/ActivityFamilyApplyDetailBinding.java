/*
 * Binds the fifteen children of the activity_family_apply_detail layout, whose root is a
 * ScrollView, to typed final fields. Both inflate overloads inflate the layout and then hand the
 * root to bind. bind resolves each child by id and builds a binding only when all of them are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id. Each local in bind has a fixed view type, so a layout view of a different class
 * fails at lookup with a ClassCastException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityFamilyApplyDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnChangeFamily;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final TextView btnRelation;

  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final EditText etFansRemark;

  @NonNull
  public final ImageView ivPermissionArrow;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Only the RecyclerView reference is stored. Nothing here attaches an adapter or layout manager,
   * so callers must set them before it shows items.
   */
  @NonNull
  public final RecyclerView rvBaby;

  @NonNull
  public final TextView tvAddFansTip;

  @NonNull
  public final TextView tvApplyTip;

  @NonNull
  public final TextView tvChooseRelationTip;

  @NonNull
  public final TextView tvMemberPhone;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPermissionDesc;

  /**
   * Every argument has already been checked non-null by bind, which is the only caller.
   */
  private ActivityFamilyApplyDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnAgree, @NonNull TextView btnChangeFamily, @NonNull TextView btnIgnore,
      @NonNull TextView btnRelation, @NonNull ConstraintLayout clPermission,
      @NonNull EditText etFansRemark, @NonNull ImageView ivPermissionArrow,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvBaby, @NonNull TextView tvAddFansTip,
      @NonNull TextView tvApplyTip, @NonNull TextView tvChooseRelationTip,
      @NonNull TextView tvMemberPhone, @NonNull TextView tvPermission,
      @NonNull TextView tvPermissionDesc) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnChangeFamily = btnChangeFamily;
    this.btnIgnore = btnIgnore;
    this.btnRelation = btnRelation;
    this.clPermission = clPermission;
    this.etFansRemark = etFansRemark;
    this.ivPermissionArrow = ivPermissionArrow;
    this.llContent = llContent;
    this.rvBaby = rvBaby;
    this.tvAddFansTip = tvAddFansTip;
    this.tvApplyTip = tvApplyTip;
    this.tvChooseRelationTip = tvChooseRelationTip;
    this.tvMemberPhone = tvMemberPhone;
    this.tvPermission = tvPermission;
    this.tvPermissionDesc = tvPermissionDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyApplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout params have no container to be built against, so a
    // caller adding it later must supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyApplyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as the source of layout params here. Attaching happens separately below,
    // so a null parent is allowed while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_family_apply_detail, parent, false);
    // With attachToParent true, a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyApplyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Lookups follow field order. For example, if btn_agree through cl_permission resolve but
      // et_fans_remark does not, id stays R.id.et_fans_remark and the nine later lookups never
      // run.
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_change_family;
      TextView btnChangeFamily = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFamily == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_relation;
      TextView btnRelation = ViewBindings.findChildViewById(rootView, id);
      if (btnRelation == null) {
        break missingId;
      }

      id = R.id.cl_permission;
      ConstraintLayout clPermission = ViewBindings.findChildViewById(rootView, id);
      if (clPermission == null) {
        break missingId;
      }

      id = R.id.et_fans_remark;
      EditText etFansRemark = ViewBindings.findChildViewById(rootView, id);
      if (etFansRemark == null) {
        break missingId;
      }

      id = R.id.iv_permission_arrow;
      ImageView ivPermissionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_baby;
      RecyclerView rvBaby = ViewBindings.findChildViewById(rootView, id);
      if (rvBaby == null) {
        break missingId;
      }

      id = R.id.tv_add_fans_tip;
      TextView tvAddFansTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFansTip == null) {
        break missingId;
      }

      id = R.id.tv_apply_tip;
      TextView tvApplyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTip == null) {
        break missingId;
      }

      id = R.id.tv_choose_relation_tip;
      TextView tvChooseRelationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseRelationTip == null) {
        break missingId;
      }

      id = R.id.tv_member_phone;
      TextView tvMemberPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPhone == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      // The root cast runs only after all children resolve, so a missing child is reported before
      // a wrong root type would be.
      return new ActivityFamilyApplyDetailBinding((ScrollView) rootView, btnAgree, btnChangeFamily,
          btnIgnore, btnRelation, clPermission, etFansRemark, ivPermissionArrow, llContent, rvBaby,
          tvAddFansTip, tvApplyTip, tvChooseRelationTip, tvMemberPhone, tvPermission,
          tvPermissionDesc);
    }
    // id always names the lookup that broke out of the block, because each break directly follows
    // its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
