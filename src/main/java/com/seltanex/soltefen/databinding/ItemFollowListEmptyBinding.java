/*
 * Binds the item_follow_list_empty layout, whose LinearLayout root doubles as the emptyGroup
 * field, plus one text view found by id. inflate creates the tree and passes it to bind, which
 * casts the root, looks up empty_tv and builds the instance.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemFollowListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root field, since bind passes the cast rootView for both.
   */
  @NonNull
  public final LinearLayout emptyGroup;

  @NonNull
  public final TextView emptyTv;

  private ItemFollowListEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyGroup, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.emptyGroup = emptyGroup;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListEmptyBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when empty_tv is present.
    LinearLayout emptyGroup = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      return new ItemFollowListEmptyBinding((LinearLayout) rootView, emptyGroup, emptyTv);
    }
    // Reached only when empty_tv is missing, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
