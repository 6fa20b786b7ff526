/*
 * Binds the mission_permission_group_item layout, a FrameLayout root holding an ImageView, two
 * TextViews and a divider View. bind finds the four children in field order, throws with the
 * resource name of the first one absent, and after that casts the root, which it stores twice: as
 * the private root and as missionPermissionGroupRoot. inflate creates the tree and hands it to
 * bind.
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

public final class MissionPermissionGroupItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView missionPermissionGroupCb;

  @NonNull
  public final TextView missionPermissionGroupDescTv;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View missionPermissionGroupDivider;

  @NonNull
  public final TextView missionPermissionGroupNameTv;

  /**
   * Same object as rootView and getRoot(), assigned in bind from the root rather than found by id.
   */
  @NonNull
  public final FrameLayout missionPermissionGroupRoot;

  private MissionPermissionGroupItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView missionPermissionGroupCb,
      @NonNull TextView missionPermissionGroupDescTv, @NonNull View missionPermissionGroupDivider,
      @NonNull TextView missionPermissionGroupNameTv,
      @NonNull FrameLayout missionPermissionGroupRoot) {
    this.rootView = rootView;
    this.missionPermissionGroupCb = missionPermissionGroupCb;
    this.missionPermissionGroupDescTv = missionPermissionGroupDescTv;
    this.missionPermissionGroupDivider = missionPermissionGroupDivider;
    this.missionPermissionGroupNameTv = missionPermissionGroupNameTv;
    this.missionPermissionGroupRoot = missionPermissionGroupRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionPermissionGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionPermissionGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params without the view being attached; attachToParent true
    // then requires parent non-null for addView.
    View root = inflater.inflate(R.layout.mission_permission_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionPermissionGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mission_permission_group_cb;
      ImageView missionPermissionGroupCb = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionGroupCb == null) {
        break missingId;
      }

      id = R.id.mission_permission_group_desc_tv;
      TextView missionPermissionGroupDescTv = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionGroupDescTv == null) {
        break missingId;
      }

      id = R.id.mission_permission_group_divider;
      // Of the four lookups only this one cannot fail on type, since every view is a View; it
      // breaks out only when the id is absent.
      View missionPermissionGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionGroupDivider == null) {
        break missingId;
      }

      id = R.id.mission_permission_group_name_tv;
      TextView missionPermissionGroupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (missionPermissionGroupNameTv == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so missing ids are reported before a root that is not a
      // FrameLayout throws ClassCastException.
      FrameLayout missionPermissionGroupRoot = (FrameLayout) rootView;

      return new MissionPermissionGroupItemBinding((FrameLayout) rootView,
          missionPermissionGroupCb, missionPermissionGroupDescTv, missionPermissionGroupDivider,
          missionPermissionGroupNameTv, missionPermissionGroupRoot);
    }
    // If the image and description ids are found but the divider is not, id still holds
    // R.id.mission_permission_group_divider and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
