/*
 * Binds the views of the mission_permission_member_item layout into one object with fields for two
 * images, two texts and the root FrameLayout. Both inflate overloads build the view tree detached,
 * attach it only on request, and pass the root to bind. bind finds each child by id in a fixed
 * order and either constructs the binding or throws a NullPointerException that names the first id
 * it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class MissionPermissionMemberItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView missionPermissionMemberAvatarIv;

  @NonNull
  public final ImageView missionPermissionMemberCb;

  @NonNull
  public final TextView missionPermissionMemberDescTv;

  @NonNull
  public final TextView missionPermissionMemberNameTv;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout missionPermissionMemberRoot;

  private MissionPermissionMemberItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView missionPermissionMemberAvatarIv,
      @NonNull ImageView missionPermissionMemberCb,
      @NonNull TextView missionPermissionMemberDescTv,
      @NonNull TextView missionPermissionMemberNameTv,
      @NonNull FrameLayout missionPermissionMemberRoot) {
    this.rootView = rootView;
    this.missionPermissionMemberAvatarIv = missionPermissionMemberAvatarIv;
    this.missionPermissionMemberCb = missionPermissionMemberCb;
    this.missionPermissionMemberDescTv = missionPermissionMemberDescTv;
    this.missionPermissionMemberNameTv = missionPermissionMemberNameTv;
    this.missionPermissionMemberRoot = missionPermissionMemberRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionPermissionMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionPermissionMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it never attaches the root itself; a non-null parent
    // still lets it build layout params for the root. Attaching happens below only on request, and
    // in that case a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.mission_permission_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionPermissionMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The four lookups stop at the first null, so when several views are absent only the first in
    // order is reported. Reaching the end of the block means all four were found.
    missingId: {
      id = R.id.mission_permission_member_avatar_iv;
      ImageView missionPermissionMemberAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionMemberAvatarIv == null) {
        break missingId;
      }

      id = R.id.mission_permission_member_cb;
      ImageView missionPermissionMemberCb = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionMemberCb == null) {
        break missingId;
      }

      id = R.id.mission_permission_member_desc_tv;
      TextView missionPermissionMemberDescTv = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionMemberDescTv == null) {
        break missingId;
      }

      id = R.id.mission_permission_member_name_tv;
      TextView missionPermissionMemberNameTv = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionMemberNameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout. This happens only
      // after all four children were found.
      FrameLayout missionPermissionMemberRoot = (FrameLayout) rootView;

      return new MissionPermissionMemberItemBinding((FrameLayout) rootView,
          missionPermissionMemberAvatarIv, missionPermissionMemberCb, missionPermissionMemberDescTv,
          missionPermissionMemberNameTv, missionPermissionMemberRoot);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, with the
    // check image absent, id is R.id.mission_permission_member_cb and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
