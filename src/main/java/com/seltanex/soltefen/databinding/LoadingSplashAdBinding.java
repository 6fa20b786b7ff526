/*
 * Holds only the FrameLayout root of the splash-ad layout, since bind looks up no child views.
 * inflate builds the tree and bind wraps its top view.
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

public final class LoadingSplashAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadingSplashAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout parameters here. Attaching happens below when requested, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.loading_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSplashAdBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard against a null view. The
    // cast below still requires a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadingSplashAdBinding((FrameLayout) rootView);
  }
}
