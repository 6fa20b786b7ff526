/*
 * Binds the dialog_copy_and_delete layout, whose root is a LinearLayout, to four typed child
 * fields. The two inflate overloads create the tree and delegate to bind. bind resolves the four
 * ids in order and stops at the first one it cannot find. The result is an instance whose fields
 * hold only non-null views.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLTextView;

public final class DialogCopyAndDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Declared as BLTextView rather than TextView, so the view with id btnCopy must be of that class
   * or the assignment in bind fails.
   */
  @NonNull
  public final BLTextView btnCopy;

  @NonNull
  public final TextView btnDelete;

  /**
   * Held only as a plain View, so callers can use View methods such as setVisibility on it without
   * a cast.
   */
  @NonNull
  public final View lineDelete;

  private DialogCopyAndDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull BLTextView btnCopy, @NonNull TextView btnDelete, @NonNull View lineDelete) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.lineDelete = lineDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyAndDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyAndDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the root afterwards keeps the returned view equal to the
    // layout root, even when a parent is supplied.
    View root = inflater.inflate(R.layout.dialog_copy_and_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyAndDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      BLTextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.lineDelete;
      View lineDelete = ViewBindings.findChildViewById(rootView, id);
      if (lineDelete == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new DialogCopyAndDeleteBinding((LinearLayout) rootView, btnCancel, btnCopy, btnDelete,
          lineDelete);
    }
    // The NullPointerException reports the first missing id only; later ids are never checked once
    // one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
