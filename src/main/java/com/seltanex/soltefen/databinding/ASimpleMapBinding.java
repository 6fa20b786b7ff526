/*
 * Wraps the a_simple_map layout, whose only bound view is its FrameLayout root. Both inflate
 * methods end in bind, which does no id lookups.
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

public final class ASimpleMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same FrameLayout object as rootView, not a child found by id.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ASimpleMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASimpleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASimpleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_simple_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASimpleMapBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException labelled rootView, since there is no lookup
    // that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is passed twice, filling both rootView and fragmentContainer. A root that is not a
    // FrameLayout throws ClassCastException here.
    return new ASimpleMapBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
