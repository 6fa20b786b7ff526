/*
 * Wraps the setting activity's layout, whose root is a single FrameLayout with no required
 * children. bind only checks that the root is present and is a FrameLayout, so both fields hold
 * the same object.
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

public final class MyinfoSettingActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout myInfoSettingFragment;

  private MyinfoSettingActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout myInfoSettingFragment) {
    this.rootView = rootView;
    this.myInfoSettingFragment = myInfoSettingFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.myinfo_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyinfoSettingActivityBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup runs here that would otherwise dereference
    // rootView; a null root gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself this view, so no lookup is needed; a root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout myInfoSettingFragment = (FrameLayout) rootView;

    return new MyinfoSettingActivityBinding((FrameLayout) rootView, myInfoSettingFragment);
  }
}
