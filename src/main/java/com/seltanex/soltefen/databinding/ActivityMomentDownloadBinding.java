/*
 * Gives typed access to six views of the activity_moment_download layout, whose root is a
 * RelativeLayout. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up each child id in a fixed order and builds the object through the private constructor only
 * when every view is present. On the first missing one it throws a NullPointerException naming
 * that resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityMomentDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvCancel;

  /**
   * A separate view from tvCancel, bound to R.id.tv_cancel_2; both must exist for bind to succeed.
   */
  @NonNull
  public final TextView tvCancel2;

  @NonNull
  public final TextView tvDownloadMsg;

  @NonNull
  public final TextView tvSaveMsg;

  private ActivityMomentDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar downloadProgress, @NonNull ImageView ivStatus, @NonNull TextView tvCancel,
      @NonNull TextView tvCancel2, @NonNull TextView tvDownloadMsg, @NonNull TextView tvSaveMsg) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.ivStatus = ivStatus;
    this.tvCancel = tvCancel;
    this.tvCancel2 = tvCancel2;
    this.tvDownloadMsg = tvDownloadMsg;
    this.tvSaveMsg = tvSaveMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not parent. parent still shapes
    // the root's LayoutParams, and must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_moment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentDownloadBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The order below decides which id is reported: if tv_cancel and tv_save_msg are both missing,
    // the message names tv_cancel.
    missingId: {
      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_2;
      TextView tvCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel2 == null) {
        break missingId;
      }

      id = R.id.tv_download_msg;
      TextView tvDownloadMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadMsg == null) {
        break missingId;
      }

      id = R.id.tv_save_msg;
      TextView tvSaveMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMsg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityMomentDownloadBinding((RelativeLayout) rootView, downloadProgress, ivStatus,
          tvCancel, tvCancel2, tvDownloadMsg, tvSaveMsg);
    }
    // getResourceName turns the int id into its package:type/name string so the message names the
    // missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
