/*
 * Holds typed references to the ConstraintLayout root of the item_merge_tags_header layout and its
 * single TextView. inflate creates the view tree and delegates to bind, which requires that
 * TextView and otherwise throws a NullPointerException naming its ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemMergeTagsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chooseTipTextView;

  private ItemMergeTagsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chooseTipTextView) {
    this.rootView = rootView;
    this.chooseTipTextView = chooseTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMergeTagsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMergeTagsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_merge_tags_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergeTagsHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.choose_tip_text_view;
      TextView chooseTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseTipTextView == null) {
        break missingId;
      }

      // Casting assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemMergeTagsHeaderBinding((ConstraintLayout) rootView, chooseTipTextView);
    }
    // With only one lookup, id here is always the ID of choose_tip_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
