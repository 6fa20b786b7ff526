/*
 * Gives typed access to the children of the album_social_copy_layout layout: a title, a member
 * RecyclerView, copy and move buttons and a close button. Both inflate methods end in bind, and
 * bind can also wrap a root inflated elsewhere. bind resolves every child by id before building
 * the object, so a binding either holds all six views or is never created.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.noober.background.view.BLTextView;

public final class AlbumSocialCopyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnCopy;

  @NonNull
  public final PressImageView btnCopyMoveClose;

  @NonNull
  public final BLTextView btnMove;

  @NonNull
  public final RecyclerView rvSelectMember;

  @NonNull
  public final TextView tvCopyMoveTitle;

  private AlbumSocialCopyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView btnCopy, @NonNull PressImageView btnCopyMoveClose,
      @NonNull BLTextView btnMove, @NonNull RecyclerView rvSelectMember,
      @NonNull TextView tvCopyMoveTitle) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnCopyMoveClose = btnCopyMoveClose;
    this.btnMove = btnMove;
    this.rvSelectMember = rvSelectMember;
    this.tvCopyMoveTitle = tvCopyMoveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialCopyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialCopyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater only uses parent to build
    // layout params. Attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.album_social_copy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialCopyLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first miss ends the block, so if btn_copy and btn_move
      // are both absent only btn_copy is reported.
      id = R.id.btn_copy;
      BLTextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_copy_move_close;
      PressImageView btnCopyMoveClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyMoveClose == null) {
        break missingId;
      }

      id = R.id.btn_move;
      BLTextView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.rv_select_member;
      RecyclerView rvSelectMember = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectMember == null) {
        break missingId;
      }

      id = R.id.tv_copy_move_title;
      TextView tvCopyMoveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyMoveTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AlbumSocialCopyLayoutBinding((ConstraintLayout) rootView, btnCopy,
          btnCopyMoveClose, btnMove, rvSelectMember, tvCopyMoveTitle);
    }
    // id still holds the value set just before the failed lookup, so the name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
