/*
 * Binds the empty_merge_tag_seerch layout, whose ConstraintLayout root must contain a LinearLayout
 * under ll_empty_search. inflate forwards the inflated root to bind, which either wraps the root
 * and that single view or throws a NullPointerException naming ll_empty_search.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class EmptyMergeTagSeerchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptySearch;

  private EmptyMergeTagSeerchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptySearch) {
    this.rootView = rootView;
    this.llEmptySearch = llEmptySearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMergeTagSeerchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMergeTagSeerchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; adding happens below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.empty_merge_tag_seerch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMergeTagSeerchBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ll_empty_search;
      LinearLayout llEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (llEmptySearch == null) {
        break missingId;
      }

      // The cast requires the root to be an androidx ConstraintLayout, not some other ViewGroup.
      return new EmptyMergeTagSeerchBinding((ConstraintLayout) rootView, llEmptySearch);
    }
    // With only one lookup, any failure here names ll_empty_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
