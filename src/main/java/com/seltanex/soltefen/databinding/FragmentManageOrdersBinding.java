/*
 * Gives typed access to the fragment_manage_orders layout: a FrameLayout root holding a
 * LinearLayout blankLayout, a RecyclerView and a SwipeRefreshLayout. inflate builds the tree and
 * hands its root to bind. bind looks the three children up in that order, returns a binding only
 * when all are present, and otherwise throws with the name of the first missing one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FragmentManageOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout blankLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentManageOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout blankLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.blankLayout = blankLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the flag is honored by the explicit addView below, so the
    // same root reaches bind either way.
    View root = inflater.inflate(R.layout.fragment_manage_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageOrdersBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Breaking out carries the last assigned id to the throw; for example, with recycler_view
    // absent, blank_layout passes and id holds R.id.recycler_view.
    missingId: {
      id = R.id.blank_layout;
      LinearLayout blankLayout = ViewBindings.findChildViewById(rootView, id);
      if (blankLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Only reached with all three views found; a root other than FrameLayout fails this cast.
      return new FragmentManageOrdersBinding((FrameLayout) rootView, blankLayout, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
