/*
 * Gives typed access to the views of the new-version dialog layout, so callers need no
 * findViewById calls. Both inflate overloads end in bind. bind looks up eight child views in a
 * fixed order and stops at the first absent one, throwing a NullPointerException with that view's
 * resource name. Only bind creates instances, and every field is final, so a finished binding has
 * all eight views set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.bl.BLPressTextView;

public final class DialogNewVersionLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final BLPressTextView btnUpdate;

  @NonNull
  public final ImageView ivTopAnim;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final SeekBar seekDownload;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvUpdateLog;

  /**
   * Private so that an instance exists only after bind has checked every argument for null.
   */
  private DialogNewVersionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull BLPressTextView btnUpdate,
      @NonNull ImageView ivTopAnim, @NonNull LinearLayout llDownload,
      @NonNull SeekBar seekDownload, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvUpdateLog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.ivTopAnim = ivTopAnim;
    this.llDownload = llDownload;
    this.seekDownload = seekDownload;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvUpdateLog = tvUpdateLog;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true. The inflater still uses parent to build
    // the root's layout params, and the inflated root, not the parent, is returned, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_new_version_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup jumps past the return to the error code below, so only a complete run of
    // all eight lookups builds a binding.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      BLPressTextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_top_anim;
      ImageView ivTopAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivTopAnim == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.seek_download;
      SeekBar seekDownload = ViewBindings.findChildViewById(rootView, id);
      if (seekDownload == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_log;
      TextView tvUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLog == null) {
        break missingId;
      }

      // This cast runs only after every lookup succeeds, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogNewVersionLayoutBinding((ConstraintLayout) rootView, btnCancel, btnUpdate,
          ivTopAnim, llDownload, seekDownload, tvDialogTitle, tvDownloadProgress, tvUpdateLog);
    }
    // id keeps the value set just before the break, so the message names the first absent view in
    // lookup order; with btn_cancel present and btn_update absent, it names btn_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
