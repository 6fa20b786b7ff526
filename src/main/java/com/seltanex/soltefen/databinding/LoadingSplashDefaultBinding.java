/*
 * Binds loading_splash_default by exposing only its RelativeLayout root; no child views are looked
 * up, so bind cannot fail on a missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class LoadingSplashDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LoadingSplashDefaultBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSplashDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSplashDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes to bind unattached; it is added to parent only when asked, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_splash_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSplashDefaultBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced, and casting null succeeds in Java, so without this check a null
    // would yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only failure left here is a ClassCastException when the layout's root is not a
    // RelativeLayout.
    return new LoadingSplashDefaultBinding((RelativeLayout) rootView);
  }
}
