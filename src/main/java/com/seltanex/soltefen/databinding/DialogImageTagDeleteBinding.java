/*
 * Wraps the dialog_image_tag_delete layout: a FrameLayout root, one EditText and four TextViews.
 * inflate creates the tree and bind resolves each child by ID; bind can also be called on a tree
 * built elsewhere. All fields are final, so a holder always points at the views found when it was
 * made.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogImageTagDeleteBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView memberDeleteCancel;

  @NonNull
  public final EditText memberDeleteEt;

  @NonNull
  public final TextView memberDeleteOk;

  @NonNull
  public final TextView tvDialogTip;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogImageTagDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView memberDeleteCancel, @NonNull EditText memberDeleteEt,
      @NonNull TextView memberDeleteOk, @NonNull TextView tvDialogTip,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.memberDeleteCancel = memberDeleteCancel;
    this.memberDeleteEt = memberDeleteEt;
    this.memberDeleteOk = memberDeleteOk;
    this.tvDialogTip = tvDialogTip;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageTagDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: no parent is given and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageTagDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_tag_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageTagDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in a fixed order: cancel, edit text, ok, tip, title. The label lets any
    // failed check skip past the constructor to the exception, carrying the id of that check.
    missingId: {
      id = R.id.member_delete_cancel;
      TextView memberDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteCancel == null) {
        break missingId;
      }

      id = R.id.member_delete_et;
      EditText memberDeleteEt = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteEt == null) {
        break missingId;
      }

      id = R.id.member_delete_ok;
      TextView memberDeleteOk = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tip;
      TextView tvDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTip == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new DialogImageTagDeleteBinding((FrameLayout) rootView, memberDeleteCancel,
          memberDeleteEt, memberDeleteOk, tvDialogTip, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without tv_dialog_title passes four checks and fails here with a message
    // naming tv_dialog_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
