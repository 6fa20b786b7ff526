/*
 * Binds the auto_sync_tips_dialog layout, whose root is a LinearLayout, to five typed child
 * fields. inflate builds the view tree and hands its root to bind. bind resolves the five ids in
 * order and throws on the first one missing, so each instance it builds has every field set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AutoSyncTipsDialogBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; unlike the children, it is not found by id but taken
   * from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView autoSyncDialogClose;

  @NonNull
  public final PressTextView autoSyncTipsBtn;

  @NonNull
  public final TextView autoSyncTipsContent;

  @NonNull
  public final ConstraintLayout autoSyncTipsTarget;

  @NonNull
  public final RelativeLayout autoSyncTipsTop;

  /**
   * Called only from bind, once all five lookups have returned views.
   */
  private AutoSyncTipsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView autoSyncDialogClose, @NonNull PressTextView autoSyncTipsBtn,
      @NonNull TextView autoSyncTipsContent, @NonNull ConstraintLayout autoSyncTipsTarget,
      @NonNull RelativeLayout autoSyncTipsTop) {
    this.rootView = rootView;
    this.autoSyncDialogClose = autoSyncDialogClose;
    this.autoSyncTipsBtn = autoSyncTipsBtn;
    this.autoSyncTipsContent = autoSyncTipsContent;
    this.autoSyncTipsTarget = autoSyncTipsTarget;
    this.autoSyncTipsTop = autoSyncTipsTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSyncTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back for bind; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.auto_sync_tips_dialog, parent, false);
    // A null parent with attachToParent set to true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncTipsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Reassigned before each lookup, so the break path reports exactly the id that failed.
      id = R.id.auto_sync_dialog_close;
      PressTextView autoSyncDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncDialogClose == null) {
        break missingId;
      }

      id = R.id.auto_sync_tips_btn;
      PressTextView autoSyncTipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTipsBtn == null) {
        break missingId;
      }

      id = R.id.auto_sync_tips_content;
      TextView autoSyncTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTipsContent == null) {
        break missingId;
      }

      id = R.id.auto_sync_tips_target;
      ConstraintLayout autoSyncTipsTarget = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTipsTarget == null) {
        break missingId;
      }

      id = R.id.auto_sync_tips_top;
      RelativeLayout autoSyncTipsTop = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTipsTop == null) {
        break missingId;
      }

      // The root is cast without a check: a root view that is not a LinearLayout throws
      // ClassCastException even after all five children are found.
      return new AutoSyncTipsDialogBinding((LinearLayout) rootView, autoSyncDialogClose,
          autoSyncTipsBtn, autoSyncTipsContent, autoSyncTipsTarget, autoSyncTipsTop);
    }
    // Builds the message from the full resource name, such as
    // "com.seltanex.soltefen:id/auto_sync_tips_top" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
