/*
 * Wraps a layout made of one RelativeLayout with no checked children. bind casts the given view
 * and stores it as both rootView and webTimeout.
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

public final class WebTimeoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout webTimeout;

  private WebTimeoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout webTimeout) {
    this.rootView = rootView;
    this.webTimeout = webTimeout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the RelativeLayout even when parent is given,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.web_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebTimeoutBinding bind(@NonNull View rootView) {
    // Null gets its own message here because no getResourceName call follows. A non-null view that
    // is not a RelativeLayout fails instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout webTimeout = (RelativeLayout) rootView;

    return new WebTimeoutBinding((RelativeLayout) rootView, webTimeout);
  }
}
