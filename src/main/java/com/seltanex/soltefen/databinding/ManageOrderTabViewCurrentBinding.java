/*
 * Wraps the inflated manage_order_tab_view_current layout, whose FrameLayout root has no child
 * views bound, so the binding only hands back that root. inflate builds the view and passes it to
 * bind, and bind wraps a view that is already inflated.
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
 * A view binding for the layout <code>manage_order_tab_view_current.xml</code>.
 * <p>You should generally obtain an instance of this class through the
 * {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} static method.</p>
 */
public final class ManageOrderTabViewCurrentBinding implements ViewBinding {
  /**
   * This is the only view held. The private constructor sets it once and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  private ManageOrderTabViewCurrentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageOrderTabViewCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageOrderTabViewCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach the view, and parent only supplies layout params
    // for the root. Attaching happens just below, so a true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.manage_order_tab_view_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageOrderTabViewCurrentBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ManageOrderTabViewCurrentBinding((FrameLayout) rootView);
  }
}
