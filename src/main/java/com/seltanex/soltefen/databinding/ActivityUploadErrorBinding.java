/*
 * Binds the upload-error layout, a ConstraintLayout root with one RecyclerView child. inflate
 * builds the layout and passes its root to bind, which either finds the RecyclerView and wraps
 * both views or throws a NullPointerException naming the missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityUploadErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView uploadErrorRv;

  private ActivityUploadErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView uploadErrorRv) {
    this.rootView = rootView;
    this.uploadErrorRv = uploadErrorRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root; parent is used only for layout
    // params. Attaching follows manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // With only one required child, this block exits early only when upload_error_rv is absent, so
    // that is the sole id the exception can name.
    missingId: {
      id = R.id.upload_error_rv;
      RecyclerView uploadErrorRv = ViewBindings.findChildViewById(rootView, id);
      if (uploadErrorRv == null) {
        break missingId;
      }

      return new ActivityUploadErrorBinding((ConstraintLayout) rootView, uploadErrorRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
