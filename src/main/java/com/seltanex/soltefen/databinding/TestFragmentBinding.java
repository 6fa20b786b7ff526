/*
 * Wraps the test_fragment layout, a LinearLayout whose root is the only bound view. bind therefore
 * does no id lookups and cannot fail on a missing child, and both fields refer to that same root
 * object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class TestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout testFragmentRoot;

  private TestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout testFragmentRoot) {
    this.rootView = rootView;
    this.testFragmentRoot = testFragmentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestFragmentBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass both casts unnoticed and yield a binding whose
    // non-null fields hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is this field's view, so it is cast rather than searched for.
    LinearLayout testFragmentRoot = (LinearLayout) rootView;

    return new TestFragmentBinding((LinearLayout) rootView, testFragmentRoot);
  }
}
