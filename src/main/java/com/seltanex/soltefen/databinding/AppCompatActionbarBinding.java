/*
 * Wraps an inflated app_compat_actionbar layout whose root is itself a Toolbar, so the root and
 * the one exposed view are the same object. The inflate methods build the view and pass it to
 * bind, or callers can call bind on a view they already hold.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class AppCompatActionbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same Toolbar instance as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final Toolbar actionBar;

  private AppCompatActionbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar actionBar) {
    this.rootView = rootView;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCompatActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCompatActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_compat_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCompatActionbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Toolbar throws ClassCastException here, after the null check.
    Toolbar actionBar = (Toolbar) rootView;

    return new AppCompatActionbarBinding((Toolbar) rootView, actionBar);
  }
}
