/*
 * Gives typed access to the views of the setting_uploader_item layout, whose root is a
 * ConstraintLayout holding two image views and two text views. The inflate overloads funnel into
 * bind, which checks the four children in a fixed order. If one is not found, it throws a
 * NullPointerException naming the first such child instead of returning a partial binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class SettingUploaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbIv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelation;

  private SettingUploaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbIv,
      @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.cbIv = cbIv;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingUploaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent, so bind sees the
    // right view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_uploader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingUploaderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run cb_iv, ivAvatar, tvName, then tvRelation. If ivAvatar is absent, id stays
    // R.id.ivAvatar after the break and the exception names it, while tvName and tvRelation go
    // unchecked.
    missingId: {
      id = R.id.cb_iv;
      ImageView cbIv = ViewBindings.findChildViewById(rootView, id);
      if (cbIv == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      // This succeeds only when rootView is a ConstraintLayout; another root class throws
      // ClassCastException here.
      return new SettingUploaderItemBinding((ConstraintLayout) rootView, cbIv, ivAvatar, tvName,
          tvRelation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
