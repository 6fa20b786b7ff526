/*
 * Binds the tag edit dialog layout, keeping its FrameLayout root, a text field and an OK text
 * button. The inflate methods create the view tree and pass it to bind, which finds both child
 * views by ID and either returns a complete binding or throws naming the missing ID.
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
public final class DialogTagEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view handed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText memberDeleteEt;

  @NonNull
  public final TextView memberDeleteOk;

  private DialogTagEditBinding(@NonNull FrameLayout rootView, @NonNull EditText memberDeleteEt,
      @NonNull TextView memberDeleteOk) {
    this.rootView = rootView;
    this.memberDeleteEt = memberDeleteEt;
    this.memberDeleteOk = memberDeleteOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_tag_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTagEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view; id keeps that view's ID for
    // the message after the block.
    missingId: {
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

      // Reached only when both lookups succeeded, so neither field is null.
      return new DialogTagEditBinding((FrameLayout) rootView, memberDeleteEt, memberDeleteOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
