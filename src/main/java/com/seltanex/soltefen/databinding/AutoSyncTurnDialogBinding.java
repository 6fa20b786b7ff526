/*
 * Binds the auto_sync_turn_dialog layout, a LinearLayout root with two children typed as
 * PressImageView and PressTextView. inflate passes its new root to bind, which finds the two ids
 * in order and throws, naming the first one that is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AutoSyncTurnDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressImageView autoSyncTurnClose;

  @NonNull
  public final PressTextView autoSyncTurnStart;

  /**
   * Reached only from bind, with both children found.
   */
  private AutoSyncTurnDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressImageView autoSyncTurnClose, @NonNull PressTextView autoSyncTurnStart) {
    this.rootView = rootView;
    this.autoSyncTurnClose = autoSyncTurnClose;
    this.autoSyncTurnStart = autoSyncTurnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSyncTurnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncTurnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's root. Attaching, if asked for, is a
    // separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.auto_sync_turn_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncTurnDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both ids are missing, the error names auto_sync_turn_close.
      id = R.id.auto_sync_turn_close;
      PressImageView autoSyncTurnClose = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTurnClose == null) {
        break missingId;
      }

      id = R.id.auto_sync_turn_start;
      PressTextView autoSyncTurnStart = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTurnStart == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root view is not a LinearLayout.
      return new AutoSyncTurnDialogBinding((LinearLayout) rootView, autoSyncTurnClose,
          autoSyncTurnStart);
    }
    // Only reached after a break; the value left in id is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
