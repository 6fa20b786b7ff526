/*
 * Holds typed references to the views of the activity_invite_baby_family layout, whose root is a
 * ScrollView. inflate inflates the layout and passes the root to bind; bind can also be called on
 * an existing root. bind searches for sixteen child ids in a fixed order and leaves at the first
 * miss with a NullPointerException naming it. Only when every view is found does it build the
 * binding, so no field is ever null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityInviteBabyFamilyBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; unlike the children it is not found by id but cast
   * from the view given to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnInvitePhone;

  @NonNull
  public final ConstraintLayout btnInviteWechat;

  @NonNull
  public final TextView btnRelation;

  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final EditText etFansRemark;

  @NonNull
  public final ImageView ivPermissionArrow;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final TextView tvAddFansTip;

  @NonNull
  public final TextView tvChooseRelationTip;

  @NonNull
  public final TextView tvInviteWechat;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvRelationTip;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all sixteen lookups have succeeded, so every field it assigns is
   * non-null.
   */
  private ActivityInviteBabyFamilyBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnInvitePhone, @NonNull ConstraintLayout btnInviteWechat,
      @NonNull TextView btnRelation, @NonNull ConstraintLayout clPermission,
      @NonNull EditText etFansRemark, @NonNull ImageView ivPermissionArrow,
      @NonNull ImageView ivWechat, @NonNull RecyclerView rvMember, @NonNull TextView tvAddFansTip,
      @NonNull TextView tvChooseRelationTip, @NonNull TextView tvInviteWechat,
      @NonNull TextView tvPermission, @NonNull TextView tvPermissionDesc,
      @NonNull TextView tvRelationTip, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnInvitePhone = btnInvitePhone;
    this.btnInviteWechat = btnInviteWechat;
    this.btnRelation = btnRelation;
    this.clPermission = clPermission;
    this.etFansRemark = etFansRemark;
    this.ivPermissionArrow = ivPermissionArrow;
    this.ivWechat = ivWechat;
    this.rvMember = rvMember;
    this.tvAddFansTip = tvAddFansTip;
    this.tvChooseRelationTip = tvChooseRelationTip;
    this.tvInviteWechat = tvInviteWechat;
    this.tvPermission = tvPermission;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvRelationTip = tvRelationTip;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBabyFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams until the view is
    // later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBabyFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; parent, when given, only supplies LayoutParams,
    // and the inflated root (not the parent) is what bind receives.
    View root = inflater.inflate(R.layout.activity_invite_baby_family, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBabyFamilyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Keeping id outside the labelled block lets the code after it read the id of the lookup that
    // broke out; each step sets id before calling findChildViewById.
    missingId: {
      id = R.id.btn_invite_phone;
      TextView btnInvitePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitePhone == null) {
        // The order of these checks decides which id the exception names: if btn_invite_phone and
        // tv_title were both missing, only btn_invite_phone is reported.
        break missingId;
      }

      id = R.id.btn_invite_wechat;
      ConstraintLayout btnInviteWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteWechat == null) {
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

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.tv_add_fans_tip;
      TextView tvAddFansTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFansTip == null) {
        break missingId;
      }

      id = R.id.tv_choose_relation_tip;
      TextView tvChooseRelationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseRelationTip == null) {
        break missingId;
      }

      id = R.id.tv_invite_wechat;
      TextView tvInviteWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteWechat == null) {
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

      id = R.id.tv_relation_tip;
      TextView tvRelationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationTip == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups succeed, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new ActivityInviteBabyFamilyBinding((ScrollView) rootView, btnInvitePhone,
          btnInviteWechat, btnRelation, clPermission, etFansRemark, ivPermissionArrow, ivWechat,
          rvMember, tvAddFansTip, tvChooseRelationTip, tvInviteWechat, tvPermission,
          tvPermissionDesc, tvRelationTip, tvSubTitle, tvTitle);
    }
    // Converts the failing numeric id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
