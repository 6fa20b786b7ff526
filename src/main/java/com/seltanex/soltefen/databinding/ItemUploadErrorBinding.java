/*
 * Binds item_upload_error, whose root view is itself the only bound view, so rootView and ivView
 * refer to the same object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadErrorQueueImageView;

public final class ItemUploadErrorBinding implements ViewBinding {
  @NonNull
  private final UploadErrorQueueImageView rootView;

  @NonNull
  public final UploadErrorQueueImageView ivView;

  private ItemUploadErrorBinding(@NonNull UploadErrorQueueImageView rootView,
      @NonNull UploadErrorQueueImageView ivView) {
    this.rootView = rootView;
    this.ivView = ivView;
  }

  @Override
  @NonNull
  public UploadErrorQueueImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root gets layout params from parent. Adding it is left to
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadErrorBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView. The casts below would pass null
    // through without an error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here; the root is cast directly, so a layout whose root is not an
    // UploadErrorQueueImageView throws a ClassCastException.
    UploadErrorQueueImageView ivView = (UploadErrorQueueImageView) rootView;

    return new ItemUploadErrorBinding((UploadErrorQueueImageView) rootView, ivView);
  }
}
