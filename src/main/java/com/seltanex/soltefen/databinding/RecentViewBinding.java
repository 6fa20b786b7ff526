/*
 * Wraps the recent_view layout, whose root is itself a ListView, so the single public field and
 * the root are the same object; bind only casts the view and does no child lookups.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class RecentViewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView lvRecentView;

  private RecentViewBinding(@NonNull ListView rootView, @NonNull ListView lvRecentView) {
    this.rootView = rootView;
    this.lvRecentView = lvRecentView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it after
    // inflating.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentViewBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, since bind runs no lookups that would fail on a
    // null root. A root that is not a ListView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root view, not found by id.
    ListView lvRecentView = (ListView) rootView;

    return new RecentViewBinding((ListView) rootView, lvRecentView);
  }
}
