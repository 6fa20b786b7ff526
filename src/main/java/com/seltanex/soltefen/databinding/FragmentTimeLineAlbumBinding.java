/*
 * Binds a ConstraintLayout-rooted album layout made of a recycler list and its swipe-to-refresh
 * container. Because the layout exposes a public field named rootView, the private root behind
 * getRoot is named rootView_. bind stores the same root object in both fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixRecyclerView;

public final class FragmentTimeLineAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Public alias of the root; it holds the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FixRecyclerView rvListAlbum;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTimeLineAlbumBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull FixRecyclerView rvListAlbum,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.rvListAlbum = rvListAlbum;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private field; the public rootView field refers to this same view.
    return rootView_;
  }

  @NonNull
  public static FragmentTimeLineAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeLineAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout root itself; when attaching, the parent is added to
    // by hand and must be non-null.
    View root = inflater.inflate(R.layout.fragment_time_line_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeLineAlbumBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when both children exist.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rvListAlbum;
      FixRecyclerView rvListAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvListAlbum == null) {
        break missingId;
      }

      // Runs only when rvListAlbum was found; with both absent the message names rvListAlbum.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The first argument fills rootView_ and the second fills rootView. Both are the same root,
      // so the two fields always agree.
      return new FragmentTimeLineAlbumBinding((ConstraintLayout) rootView, rootView_, rvListAlbum,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
