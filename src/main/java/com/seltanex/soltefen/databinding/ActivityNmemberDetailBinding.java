/*
 * Binds the activity_nmember_detail layout, whose root is itself a RecyclerView, so no children
 * are looked up. bind checks the root for null, casts it, and stores that same object as both the
 * private root and the public recyclerView field. The inflate overloads inflate the layout and
 * delegate to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ActivityNmemberDetailBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityNmemberDetailBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNmemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNmemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nmember_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNmemberDetailBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds silently. Without this check, a null root would produce
    // a binding holding nulls instead of failing with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ActivityNmemberDetailBinding((RecyclerView) rootView, recyclerView);
  }
}
