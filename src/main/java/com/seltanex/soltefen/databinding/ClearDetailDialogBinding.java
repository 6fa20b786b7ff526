/*
 * Gives typed access to the views of the clear_detail_dialog layout: three TextViews and three
 * ImageViews under a LinearLayout root. inflate builds the tree from R.layout.clear_detail_dialog
 * and passes its root to bind. bind looks up the six IDs in a fixed order and builds the binding
 * only when all are found. Otherwise it throws a NullPointerException with the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ClearDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so bind accepts a TextView or any subclass of it under these IDs.
   */
  @NonNull
  public final TextView clearDialogCancelBtn;

  @NonNull
  public final TextView clearDialogContentTV;

  @NonNull
  public final TextView clearDialogDoneBtn;

  @NonNull
  public final ImageView clearDialogIv1;

  @NonNull
  public final ImageView clearDialogIv2;

  @NonNull
  public final ImageView clearDialogIv3;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private ClearDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearDialogCancelBtn, @NonNull TextView clearDialogContentTV,
      @NonNull TextView clearDialogDoneBtn, @NonNull ImageView clearDialogIv1,
      @NonNull ImageView clearDialogIv2, @NonNull ImageView clearDialogIv3) {
    this.rootView = rootView;
    this.clearDialogCancelBtn = clearDialogCancelBtn;
    this.clearDialogContentTV = clearDialogContentTV;
    this.clearDialogDoneBtn = clearDialogDoneBtn;
    this.clearDialogIv1 = clearDialogIv1;
    this.clearDialogIv2 = clearDialogIv2;
    this.clearDialogIv3 = clearDialogIv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With a non-null parent the root still gets LayoutParams
    // for that parent, and attaching happens below only if asked.
    View root = inflater.inflate(R.layout.clear_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearDetailDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup. For example, if clear_dialog_iv2 is absent, iv1 has already been
    // found and id is R.id.clear_dialog_iv2 at the break. The message names it, and
    // clear_dialog_iv3 is never searched.
    int id;
    missingId: {
      id = R.id.clear_dialog_cancelBtn;
      TextView clearDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.clear_dialog_contentTV;
      TextView clearDialogContentTV = ViewBindings.findChildViewById(rootView, id);
      if (clearDialogContentTV == null) {
        break missingId;
      }

      id = R.id.clear_dialog_doneBtn;
      TextView clearDialogDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDialogDoneBtn == null) {
        break missingId;
      }

      id = R.id.clear_dialog_iv1;
      ImageView clearDialogIv1 = ViewBindings.findChildViewById(rootView, id);
      if (clearDialogIv1 == null) {
        break missingId;
      }

      id = R.id.clear_dialog_iv2;
      ImageView clearDialogIv2 = ViewBindings.findChildViewById(rootView, id);
      if (clearDialogIv2 == null) {
        break missingId;
      }

      id = R.id.clear_dialog_iv3;
      ImageView clearDialogIv3 = ViewBindings.findChildViewById(rootView, id);
      if (clearDialogIv3 == null) {
        break missingId;
      }

      // Runs only after all six lookups; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ClearDetailDialogBinding((LinearLayout) rootView, clearDialogCancelBtn,
          clearDialogContentTV, clearDialogDoneBtn, clearDialogIv1, clearDialogIv2, clearDialogIv3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
