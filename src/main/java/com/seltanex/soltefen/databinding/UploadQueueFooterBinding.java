/*
 * Wraps the upload_queue_footer layout, whose FrameLayout root has no child views bound, so
 * binding only keeps the root for getRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class UploadQueueFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UploadQueueFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadQueueFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadQueueFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.upload_queue_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadQueueFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only guard besides the cast below. That
    // cast throws ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UploadQueueFooterBinding((FrameLayout) rootView);
  }
}
