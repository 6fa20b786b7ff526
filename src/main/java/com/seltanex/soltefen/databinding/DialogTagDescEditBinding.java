/*
 * Binds the tag-description edit dialog layout, keeping its FrameLayout root plus two text buttons
 * and a text field so callers reach them without repeated lookups. Both inflate methods end in
 * bind, which resolves each view by ID in a fixed order and throws if any is absent. A returned
 * instance therefore has every field set.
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
public final class DialogTagDescEditBinding implements ViewBinding {
  /**
   * The layout root, cast from the view passed to bind; a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView memberDeleteCancel;

  @NonNull
  public final TextView memberDeleteOk;

  @NonNull
  public final EditText txtCaption;

  private DialogTagDescEditBinding(@NonNull FrameLayout rootView,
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
  public static DialogTagDescEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the view detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTagDescEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually gives the root parent-fitted layout params
    // while keeping attachment optional; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_tag_desc_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTagDescEditBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor; id then still holds the failed lookup, e.g.
    // R.id.member_delete_ok when only the OK text is missing.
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

      return new DialogTagDescEditBinding((FrameLayout) rootView, memberDeleteCancel,
          memberDeleteOk, txtCaption);
    }
    // The resource name of the missing ID makes the NullPointerException message name the layout
    // element that bind expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
