/*
 * Wraps the family_letter_collection_item_divider layout, whose root is a FrameLayout and which
 * exposes no child views. Both inflate methods lead to bind, which only checks for null and casts
 * the root.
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

public final class FamilyLetterCollectionItemDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FamilyLetterCollectionItemDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterCollectionItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterCollectionItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.family_letter_collection_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterCollectionItemDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FamilyLetterCollectionItemDividerBinding((FrameLayout) rootView);
  }
}
