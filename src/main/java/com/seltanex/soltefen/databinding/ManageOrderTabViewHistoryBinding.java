/*
 * Holds the FrameLayout root of the inflated manage_order_tab_view_history layout, with no
 * children bound. Both inflate overloads end in bind, which wraps the root.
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

/**
 * A view binding for the layout <code>manage_order_tab_view_history.xml</code>.
 * <p>You should generally obtain an instance of this class through the
 * {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} static method.</p>
 */
public final class ManageOrderTabViewHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ManageOrderTabViewHistoryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageOrderTabViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageOrderTabViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that parent without adding it.
    // The explicit addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.manage_order_tab_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so the view is already in parent when the binding is built.
    return bind(root);
  }

  @NonNull
  public static ManageOrderTabViewHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a FrameLayout, this cast throws ClassCastException.
    return new ManageOrderTabViewHistoryBinding((FrameLayout) rootView);
  }
}
