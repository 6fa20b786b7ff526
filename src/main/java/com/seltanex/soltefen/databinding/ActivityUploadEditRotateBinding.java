/*
 * Wraps the views of the upload-edit rotate layout, whose FrameLayout root holds two text buttons,
 * two rotate image buttons and a GestureImageView. inflate creates the layout and forwards its
 * root to bind. bind looks up the five children in order and either builds the binding through the
 * private constructor or throws a NullPointerException naming the first absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityUploadEditRotateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressTextView btnCancel;

  @NonNull
  public final PressTextView btnDone;

  @NonNull
  public final PressImageView btnRotateClock;

  @NonNull
  public final PressImageView btnRotateCounterClock;

  @NonNull
  public final GestureImageView ivImage;

  private ActivityUploadEditRotateBinding(@NonNull FrameLayout rootView,
      @NonNull PressTextView btnCancel, @NonNull PressTextView btnDone,
      @NonNull PressImageView btnRotateClock, @NonNull PressImageView btnRotateCounterClock,
      @NonNull GestureImageView ivImage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnRotateClock = btnRotateClock;
    this.btnRotateCounterClock = btnRotateCounterClock;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, the layout's top-level view.
    return rootView;
  }

  @NonNull
  public static ActivityUploadEditRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadEditRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can produce fitting layout params; the view is attached
    // afterwards by hand so that the layout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_upload_edit_rotate, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the final cast throws ClassCastException. With btnDone and
   * ivImage both missing, the exception names btnDone, because lookups stop at the first null.
   */
  @NonNull
  public static ActivityUploadEditRotateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnRotateClock;
      PressImageView btnRotateClock = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateClock == null) {
        break missingId;
      }

      id = R.id.btnRotateCounterClock;
      PressImageView btnRotateCounterClock = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateCounterClock == null) {
        break missingId;
      }

      id = R.id.ivImage;
      GestureImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ActivityUploadEditRotateBinding((FrameLayout) rootView, btnCancel, btnDone,
          btnRotateClock, btnRotateCounterClock, ivImage);
    }
    // id still holds the lookup that failed, so the message names exactly that view, for example
    // one ending in id/btnRotateClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
