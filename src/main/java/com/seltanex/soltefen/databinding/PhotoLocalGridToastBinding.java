/*
 * Wraps the photo_local_grid_toast layout, whose only bound view is its LinearLayout root. bind
 * does no id lookups: it checks rootView for null and exposes the same object both as getRoot()
 * and as albumToastLayoutRoot.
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

public final class PhotoLocalGridToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout albumToastLayoutRoot;

  private PhotoLocalGridToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout albumToastLayoutRoot) {
    this.rootView = rootView;
    this.albumToastLayoutRoot = albumToastLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalGridToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalGridToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root passed to bind is this layout's own view. Asking to attach
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.photo_local_grid_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLocalGridToastBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check, so a null root fails here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws a ClassCastException at this cast.
    LinearLayout albumToastLayoutRoot = (LinearLayout) rootView;

    return new PhotoLocalGridToastBinding((LinearLayout) rootView, albumToastLayoutRoot);
  }
}
