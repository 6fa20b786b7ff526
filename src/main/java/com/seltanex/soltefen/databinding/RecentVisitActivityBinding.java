/*
 * Binds the recent_visit_activity view tree: a RelativeLayout root holding a LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout. inflate produces the root and hands it to bind. bind
 * looks up each child by id in the order layoutEmpty, recent_visit_rv, swipeRefreshLayout, and
 * only then builds the holder. A missing child stops the lookups and raises NullPointerException
 * naming that id, so callers never receive a partly filled binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RecentVisitActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recentVisitRv;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private RecentVisitActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView recentVisitRv,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.recentVisitRv = recentVisitRv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentVisitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's XML layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentVisitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater create LayoutParams for
    // that parent without adding the view. addView then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.recent_visit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentVisitActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips to the error path while id still holds the lookup that returned
    // null.
    missingId: {
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recent_visit_rv;
      RecyclerView recentVisitRv = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitRv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a wrong root type surfaces as
      // ClassCastException at this point.
      return new RecentVisitActivityBinding((RelativeLayout) rootView, layoutEmpty, recentVisitRv,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
