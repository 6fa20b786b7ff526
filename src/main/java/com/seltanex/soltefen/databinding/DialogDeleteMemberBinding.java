/*
 * Gives typed, non-null access to the eight child views of the dialog_delete_member layout under a
 * ConstraintLayout root. inflate builds the tree from the layout resource, optionally attaches it
 * to a parent, and hands the root to bind. bind resolves the ids in a fixed order: btn_cancel,
 * btn_delete, check_box, et_member_delete, iv_member_avatar, member_delete_title_tv, space_view,
 * tv_remove_member_tip. The private constructor is reached only when every lookup succeeds;
 * otherwise the first missing id is thrown back by name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogDeleteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  /**
   * Typed as CheckBox, so its checked state can be read directly from the binding without casting.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Typed as EditText, so callers can read the entered text directly from this field.
   */
  @NonNull
  public final EditText etMemberDelete;

  @NonNull
  public final ImageView ivMemberAvatar;

  @NonNull
  public final TextView memberDeleteTitleTv;

  /**
   * Declared only as View, so nothing beyond View methods is available on it without a cast.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvRemoveMemberTip;

  private DialogDeleteMemberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDelete, @NonNull CheckBox checkBox, @NonNull EditText etMemberDelete,
      @NonNull ImageView ivMemberAvatar, @NonNull TextView memberDeleteTitleTv,
      @NonNull View spaceView, @NonNull TextView tvRemoveMemberTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.checkBox = checkBox;
    this.etMemberDelete = etMemberDelete;
    this.ivMemberAvatar = ivMemberAvatar;
    this.memberDeleteTitleTv = memberDeleteTitleTv;
    this.spaceView = spaceView;
    this.tvRemoveMemberTip = tvRemoveMemberTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root free to be set as dialog
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so its layout params apply; attaching is done separately so that
    // root is the inflated layout itself.
    View root = inflater.inflate(R.layout.dialog_delete_member, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers attaching must pass a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup searches the descendants of rootView for its id; the first null jumps past the
    // return. If the first five lookups succeed but space_view is missing, the block exits with id
    // set to R.id.space_view.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.et_member_delete;
      EditText etMemberDelete = ViewBindings.findChildViewById(rootView, id);
      if (etMemberDelete == null) {
        break missingId;
      }

      id = R.id.iv_member_avatar;
      ImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.member_delete_title_tv;
      TextView memberDeleteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteTitleTv == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tv_remove_member_tip;
      TextView tvRemoveMemberTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveMemberTip == null) {
        break missingId;
      }

      // All eight references are non-null here, matching the @NonNull fields; the cast fails if
      // the root is not a ConstraintLayout.
      return new DialogDeleteMemberBinding((ConstraintLayout) rootView, btnCancel, btnDelete,
          checkBox, etMemberDelete, ivMemberAvatar, memberDeleteTitleTv, spaceView,
          tvRemoveMemberTip);
    }
    // Only the first missing view is reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
