/*
 * Wraps the milestone_lis_activity_recommend_more_item layout, whose FrameLayout root has no bound
 * children, so a binding carries only that root; both inflate overloads end in bind, which checks
 * for null and casts.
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

public final class MilestoneLisActivityRecommendMoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MilestoneLisActivityRecommendMoreItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneLisActivityRecommendMoreItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneLisActivityRecommendMoreItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater fit the root's layout params to it;
    // attachToParent true with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.milestone_lis_activity_recommend_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneLisActivityRecommendMoreItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null argument is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MilestoneLisActivityRecommendMoreItemBinding((FrameLayout) rootView);
  }
}
