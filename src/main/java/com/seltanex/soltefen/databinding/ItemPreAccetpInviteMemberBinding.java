/*
 * Binds item_pre_accetp_invite_member, whose root is a ShadowView from com.loopeer.shadow holding
 * an avatar ImageView and four TextViews. inflate builds the tree, optionally attaches it, then
 * delegates to bind. bind checks the five children in declaration order and either returns a
 * holder with all of them or throws naming the first absent id. getRoot returns the ShadowView
 * typed as such, so callers can use its methods without a cast.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.loopeer.shadow.ShadowView;

public final class ItemPreAccetpInviteMemberBinding implements ViewBinding {
  /**
   * Typed as ShadowView rather than a plain ViewGroup, so the cast in bind fails with
   * ClassCastException if the layout's root is of another class.
   */
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final ImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberAge;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvRelation;

  private ItemPreAccetpInviteMemberBinding(@NonNull ShadowView rootView,
      @NonNull ImageView ivMemberAvatar, @NonNull TextView tvMemberAge,
      @NonNull TextView tvMemberName, @NonNull TextView tvPermission,
      @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberAge = tvMemberAge;
    this.tvMemberName = tvMemberName;
    this.tvPermission = tvPermission;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreAccetpInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreAccetpInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent. Because attachToRoot is false, the inflated ShadowView
    // is returned and later cast in bind; attaching during inflation would hand bind the parent
    // instead.
    View root = inflater.inflate(R.layout.item_pre_accetp_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreAccetpInviteMemberBinding bind(@NonNull View rootView) {
    // Leaves the missingId block at the first absent child; id then names that child.
    int id;
    missingId: {
      id = R.id.iv_member_avatar;
      ImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tv_member_age;
      TextView tvMemberAge = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAge == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      // All five children were found. For example, a missing tv_permission would have left id set
      // to R.id.tv_permission and skipped this line.
      return new ItemPreAccetpInviteMemberBinding((ShadowView) rootView, ivMemberAvatar,
          tvMemberAge, tvMemberName, tvPermission, tvRelation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
