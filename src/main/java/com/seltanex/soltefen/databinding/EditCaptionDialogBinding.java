/*
 * Binds the caption edit dialog layout: a FrameLayout root with two text buttons and a text field
 * for the caption. Callers inflate it through either inflate method or bind an existing tree. bind
 * looks up each child in a fixed order and returns a binding only when all three exist; otherwise
 * it throws naming the first missing ID.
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

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class EditCaptionDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the bound view cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView memberDeleteCancel;

  @NonNull
  public final TextView memberDeleteOk;

  @NonNull
  public final EditText txtCaption;

  private EditCaptionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView memberDeleteCancel, @NonNull TextView memberDeleteOk,
      @NonNull EditText txtCaption) {
    this.rootView = rootView;
    this.memberDeleteCancel = memberDeleteCancel;
    this.memberDeleteOk = memberDeleteOk;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCaptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCaptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false fits the layout params to parent; attachment then happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_caption_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCaptionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, OK, then text field; the first null breaks out with id still set to that
    // view's ID.
    missingId: {
      id = R.id.member_delete_cancel;
      TextView memberDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteCancel == null) {
        break missingId;
      }

      id = R.id.member_delete_ok;
      TextView memberDeleteOk = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteOk == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      EditText txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // Only reached when all three lookups returned views, so every field is non-null.
      return new EditCaptionDialogBinding((FrameLayout) rootView, memberDeleteCancel,
          memberDeleteOk, txtCaption);
    }
    // Converts the failed ID to its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
