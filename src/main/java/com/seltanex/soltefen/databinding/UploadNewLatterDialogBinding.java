/*
 * Connects the upload_new_latter_dialog layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up seven required children by id and stores them with the
 * RelativeLayout root. Callers can inflate a fresh tree or bind one that already exists. Either
 * way, the object is only built once every child was found, so the public fields are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.UploadProgressNewBar;

/**
 * 上传新信件的对话框
 */
public final class UploadNewLatterDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final LinearLayout layoutSendResult;

  /**
   * The view at this id must be an UploadProgressNewBar; any other class there makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final UploadProgressNewBar pgbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReceiver;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  private UploadNewLatterDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDone, @NonNull LinearLayout layoutSendResult,
      @NonNull UploadProgressNewBar pgbProgress, @NonNull TextView tvProgress,
      @NonNull TextView tvReceiver, @NonNull TextView tvSender, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.layoutSendResult = layoutSendResult;
    this.pgbProgress = pgbProgress;
    this.tvProgress = tvProgress;
    this.tvReceiver = tvReceiver;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadNewLatterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's LayoutParams are applied to the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadNewLatterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when asked to attach, so parent only supplies LayoutParams, and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.upload_new_latter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadNewLatterDialogBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first view
    // not found. Lookups stop at the first miss.
    int id;
    missingId: {
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layout_send_result;
      LinearLayout layoutSendResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendResult == null) {
        break missingId;
      }

      id = R.id.pgbProgress;
      UploadProgressNewBar pgbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgbProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvReceiver;
      TextView tvReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiver == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new UploadNewLatterDialogBinding((RelativeLayout) rootView, btnDone, layoutSendResult,
          pgbProgress, tvProgress, tvReceiver, tvSender, tvTime);
    }
    // Example: if btn_done is found but layout_send_result is not, id is still
    // R.id.layout_send_result, and getResourceName turns it into the package:type/name text used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
