/*
 * Binds the views of the activity_my_qrcode layout into typed public fields, so callers can reach
 * them without repeated lookups. Callers either use an inflate method, which inflates the layout
 * and hands its root to bind, or call bind on a root that is already inflated. bind finds six
 * required children by id, uses the root itself as the QR code layout, and builds the holder. If
 * any child is missing, bind throws before an instance exists, so every field of a returned
 * binding is non-null.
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

public final class ActivityMyQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView memberAgeTv;

  @NonNull
  public final ImageView memberAvatarIv;

  @NonNull
  public final TextView memberNameTv;

  @NonNull
  public final TextView memberQrcodeIdTv;

  @NonNull
  public final ImageView memberQrcodeIv;

  /**
   * Not looked up as a child: bind fills this with the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout qrcodeLayout;

  private ActivityMyQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView memberAgeTv,
      @NonNull ImageView memberAvatarIv, @NonNull TextView memberNameTv,
      @NonNull TextView memberQrcodeIdTv, @NonNull ImageView memberQrcodeIv,
      @NonNull ConstraintLayout qrcodeLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.memberAgeTv = memberAgeTv;
    this.memberAvatarIv = memberAvatarIv;
    this.memberNameTv = memberNameTv;
    this.memberQrcodeIdTv = memberQrcodeIdTv;
    this.memberQrcodeIv = memberQrcodeIv;
    this.qrcodeLayout = qrcodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params that suit parent, and
    // makes the call return the layout's own root rather than parent. Any attaching is done
    // explicitly below, so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_my_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrcodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.container_layout;
      // findChildViewById searches the root's descendants, not the root itself. The lookups run in
      // this order, so the first absent id in the sequence is the one reported.
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.member_age_tv;
      TextView memberAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAgeTv == null) {
        break missingId;
      }

      id = R.id.member_avatar_iv;
      ImageView memberAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (memberAvatarIv == null) {
        break missingId;
      }

      id = R.id.member_name_tv;
      TextView memberNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberNameTv == null) {
        break missingId;
      }

      id = R.id.member_qrcode_id_tv;
      TextView memberQrcodeIdTv = ViewBindings.findChildViewById(rootView, id);
      if (memberQrcodeIdTv == null) {
        break missingId;
      }

      id = R.id.member_qrcode_iv;
      ImageView memberQrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (memberQrcodeIv == null) {
        break missingId;
      }

      // The root doubles as qrcodeLayout. This cast, like the one in the constructor call, throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout qrcodeLayout = (ConstraintLayout) rootView;

      return new ActivityMyQrcodeBinding((ConstraintLayout) rootView, containerLayout, memberAgeTv,
          memberAvatarIv, memberNameTv, memberQrcodeIdTv, memberQrcodeIv, qrcodeLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing age text gives a message ending in id/member_age_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
