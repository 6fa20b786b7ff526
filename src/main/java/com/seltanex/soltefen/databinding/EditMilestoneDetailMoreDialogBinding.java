/*
 * Binds a small dialog layout whose BLLinearLayout root holds three BLTextView fields named for
 * delete, dismiss and download. Callers inflate the dialog layout or bind an existing view. Either
 * way, bind confirms all three children exist before the private constructor stores them, and
 * getRoot returns the root typed as BLLinearLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class EditMilestoneDetailMoreDialogBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final BLTextView btnDelete;

  @NonNull
  public final BLTextView btnDismiss;

  @NonNull
  public final BLTextView btnDownload;

  private EditMilestoneDetailMoreDialogBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLTextView btnDelete, @NonNull BLTextView btnDismiss,
      @NonNull BLTextView btnDownload) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDismiss = btnDismiss;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMilestoneDetailMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, leaving placement of the
    // root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMilestoneDetailMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the dialog's root view; the optional
    // attachment follows separately.
    View root = inflater.inflate(R.layout.edit_milestone_detail_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMilestoneDetailMoreDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run btnDelete, btnDismiss, btnDownload in that order, so when several are absent
      // the first in this sequence is the one reported.
      id = R.id.btnDelete;
      BLTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      BLTextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      BLTextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a BLLinearLayout.
      return new EditMilestoneDetailMoreDialogBinding((BLLinearLayout) rootView, btnDelete,
          btnDismiss, btnDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
