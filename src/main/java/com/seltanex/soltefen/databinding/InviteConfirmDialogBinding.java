/*
 * Binds the invite_confirm_dialog layout, exposing an image view and three text views under a
 * FrameLayout root. inflate creates the tree and passes its root to bind. bind resolves the four
 * children by ID in a fixed order and throws on the first one absent, so a returned binding never
 * holds a null view.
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

public final class InviteConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView inviteConfirmDialogAvatarIV;

  @NonNull
  public final TextView inviteConfirmDialogBtn;

  @NonNull
  public final TextView inviteConfirmDialogDetailTV;

  @NonNull
  public final TextView inviteConfirmDialogNameTV;

  /**
   * Reached only from bind, which passes the root and the four children it has already checked.
   */
  private InviteConfirmDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView inviteConfirmDialogAvatarIV, @NonNull TextView inviteConfirmDialogBtn,
      @NonNull TextView inviteConfirmDialogDetailTV, @NonNull TextView inviteConfirmDialogNameTV) {
    this.rootView = rootView;
    this.inviteConfirmDialogAvatarIV = inviteConfirmDialogAvatarIV;
    this.inviteConfirmDialogBtn = inviteConfirmDialogBtn;
    this.inviteConfirmDialogDetailTV = inviteConfirmDialogDetailTV;
    this.inviteConfirmDialogNameTV = inviteConfirmDialogNameTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the inflated root itself. Any attaching
    // happens on the next lines, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.invite_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups use ViewBindings.findChildViewById, which searches beneath rootView. A child missing
    // from the layout yields null and a break, with id still set to that child's ID.
    missingId: {
      id = R.id.invite_confirm_dialog_avatarIV;
      ImageView inviteConfirmDialogAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (inviteConfirmDialogAvatarIV == null) {
        break missingId;
      }

      id = R.id.invite_confirm_dialog_btn;
      TextView inviteConfirmDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteConfirmDialogBtn == null) {
        break missingId;
      }

      id = R.id.invite_confirm_dialog_detailTV;
      TextView inviteConfirmDialogDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (inviteConfirmDialogDetailTV == null) {
        break missingId;
      }

      id = R.id.invite_confirm_dialog_nameTV;
      TextView inviteConfirmDialogNameTV = ViewBindings.findChildViewById(rootView, id);
      if (inviteConfirmDialogNameTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a FrameLayout, even
      // when all four children were found.
      return new InviteConfirmDialogBinding((FrameLayout) rootView, inviteConfirmDialogAvatarIV,
          inviteConfirmDialogBtn, inviteConfirmDialogDetailTV, inviteConfirmDialogNameTV);
    }
    // getResourceName turns the int ID into a readable name, such as
    // package:id/invite_confirm_dialog_btn, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
