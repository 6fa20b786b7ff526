/*
 * Binds the upload_diary_dialog layout: a RelativeLayout root with a required TextView and a
 * required THHorizontalProgressBar. The inflate overloads pass the inflated root to bind. bind
 * looks up the text view, then the progress bar, and throws with the first missing id's resource
 * name; otherwise it builds the binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

public final class UploadDiaryDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uploadDiaryDiaryTv;

  /**
   * bind assigns the lookup to this type, so a view of another class under upload_diary_pb throws
   * ClassCastException.
   */
  @NonNull
  public final THHorizontalProgressBar uploadDiaryPb;

  private UploadDiaryDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uploadDiaryDiaryTv, @NonNull THHorizontalProgressBar uploadDiaryPb) {
    this.rootView = rootView;
    this.uploadDiaryDiaryTv = uploadDiaryDiaryTv;
    this.uploadDiaryPb = uploadDiaryPb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadDiaryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadDiaryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the RelativeLayout root that bind casts; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.upload_diary_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDiaryDialogBinding bind(@NonNull View rootView) {
    // Keeps the last attempted id after the block exits, so the message names the missing view.
    int id;
    missingId: {
      id = R.id.upload_diary_diary_tv;
      TextView uploadDiaryDiaryTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDiaryTv == null) {
        break missingId;
      }

      // Checked second, so when both views are absent the error names upload_diary_diary_tv.
      id = R.id.upload_diary_pb;
      THHorizontalProgressBar uploadDiaryPb = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryPb == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the RelativeLayout cast throws if the root is of
      // another type.
      return new UploadDiaryDialogBinding((RelativeLayout) rootView, uploadDiaryDiaryTv,
          uploadDiaryPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
