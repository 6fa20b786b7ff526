/*
 * Wraps the FrameLayout root of R.layout.n_tag_list_none, which has no child views bound by id, so
 * bind does no lookups and the binding only carries the root.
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

public final class NTagListNoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NTagListNoneBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n_tag_list_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListNoneBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout succeeds without error, so without this check a null root would
    // be stored. It is rejected here, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NTagListNoneBinding((FrameLayout) rootView);
  }
}
