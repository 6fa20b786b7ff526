/*
 * Wraps a layout that is a single FrameLayout with no required children. bind only casts the root
 * and exposes that one view as both getRoot and webFeedback.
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

public final class WebFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webFeedback;

  private WebFeedbackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webFeedback) {
    this.rootView = rootView;
    this.webFeedback = webFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. Otherwise it only supplies layout
    // params, and the returned root is always the FrameLayout itself.
    View root = inflater.inflate(R.layout.web_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFeedbackBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with message rootView before the cast. With
    // no child lookups, this and a ClassCastException are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout webFeedback = (FrameLayout) rootView;

    return new WebFeedbackBinding((FrameLayout) rootView, webFeedback);
  }
}
