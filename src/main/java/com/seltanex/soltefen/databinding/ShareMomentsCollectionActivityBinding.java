/*
 * Binds the share_moments_collection_activity layout, a LinearLayout root holding a single
 * RecyclerView. With only one required view, bind checks it directly without a labelled block. It
 * throws a NullPointerException naming that view when it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ShareMomentsCollectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView shareMomentsCollectionRv;

  private ShareMomentsCollectionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView shareMomentsCollectionRv) {
    this.rootView = rootView;
    this.shareMomentsCollectionRv = shareMomentsCollectionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMomentsCollectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMomentsCollectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the returned root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.share_moments_collection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMomentsCollectionActivityBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the error path can turn it into a resource name.
    int id = R.id.share_moments_collection_rv;
    RecyclerView shareMomentsCollectionRv = ViewBindings.findChildViewById(rootView, id);
    if (shareMomentsCollectionRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast demands a LinearLayout root; other root classes throw ClassCastException.
    return new ShareMomentsCollectionActivityBinding((LinearLayout) rootView,
        shareMomentsCollectionRv);
  }
}
