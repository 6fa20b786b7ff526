/*
 * Gives typed access to the views of the member QR code dialog layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by id, throws
 * if one is absent, and hands them all to the private constructor. Once built, the binding's
 * fields and getRoot keep pointing at the same view objects.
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

public final class MemberQrcodeDialogBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which narrows the return type to ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView memberQrcodeAvatarIv;

  @NonNull
  public final TextView memberQrcodeBirthdayTv;

  @NonNull
  public final TextView memberQrcodeIdTv;

  @NonNull
  public final ImageView memberQrcodeIv;

  @NonNull
  public final TextView memberQrcodeNameTv;

  @NonNull
  public final TextView tvCopyMemberQrcodeId;

  private MemberQrcodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView memberQrcodeAvatarIv, @NonNull TextView memberQrcodeBirthdayTv,
      @NonNull TextView memberQrcodeIdTv, @NonNull ImageView memberQrcodeIv,
      @NonNull TextView memberQrcodeNameTv, @NonNull TextView tvCopyMemberQrcodeId) {
    this.rootView = rootView;
    this.memberQrcodeAvatarIv = memberQrcodeAvatarIv;
    this.memberQrcodeBirthdayTv = memberQrcodeBirthdayTv;
    this.memberQrcodeIdTv = memberQrcodeIdTv;
    this.memberQrcodeIv = memberQrcodeIv;
    this.memberQrcodeNameTv = memberQrcodeNameTv;
    this.tvCopyMemberQrcodeId = tvCopyMemberQrcodeId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout params from, so the root's layout_
    // attributes go unused until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root rather than the parent, while a non-null parent still supplies matching layout params;
    // addView then does the attaching. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.member_qrcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberQrcodeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Lookups run in field order and stop at the first null. For example, if the avatar is found
    // but the birthday view is absent, id still holds R.id.member_qrcode_birthday_tv when the
    // break happens, and the later views are never searched.
    missingId: {
      id = R.id.member_qrcode_avatar_iv;
      ImageView memberQrcodeAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (memberQrcodeAvatarIv == null) {
        break missingId;
      }

      id = R.id.member_qrcode_birthday_tv;
      TextView memberQrcodeBirthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (memberQrcodeBirthdayTv == null) {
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

      id = R.id.member_qrcode_name_tv;
      TextView memberQrcodeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberQrcodeNameTv == null) {
        break missingId;
      }

      id = R.id.tv_copy_member_qrcode_id;
      TextView tvCopyMemberQrcodeId = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyMemberQrcodeId == null) {
        break missingId;
      }

      return new MemberQrcodeDialogBinding((ConstraintLayout) rootView, memberQrcodeAvatarIv,
          memberQrcodeBirthdayTv, memberQrcodeIdTv, memberQrcodeIv, memberQrcodeNameTv,
          tvCopyMemberQrcodeId);
    }
    // getResourceName returns the package:type/entry form, so in the example above the message
    // ends in id/member_qrcode_birthday_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
