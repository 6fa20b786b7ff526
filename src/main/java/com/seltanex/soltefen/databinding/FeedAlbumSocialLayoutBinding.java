/*
 * Binds the feed_album_social_layout layout, whose root is a FrameLayout. It exposes three
 * children: a RecyclerView, a RelativeLayout and a BravaVanCmtBar. inflate builds the tree and
 * calls bind, which finds each child by ID in a fixed order. bind returns a binding only when all
 * three are present, and otherwise throws naming the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;

public final class FeedAlbumSocialLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BravaVanCmtBar albumSocialCmtBar;

  @NonNull
  public final RelativeLayout albumSocialCmtRoot;

  @NonNull
  public final RecyclerView feedAlbumSocialRv;

  private FeedAlbumSocialLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull BravaVanCmtBar albumSocialCmtBar, @NonNull RelativeLayout albumSocialCmtRoot,
      @NonNull RecyclerView feedAlbumSocialRv) {
    this.rootView = rootView;
    this.albumSocialCmtBar = albumSocialCmtBar;
    this.albumSocialCmtRoot = albumSocialCmtRoot;
    this.feedAlbumSocialRv = feedAlbumSocialRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAlbumSocialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent, which the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedAlbumSocialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind expects.
    // Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.feed_album_social_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAlbumSocialLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album_social_cmt_bar;
      // The assignment casts the generic result to BravaVanCmtBar. A view of another class under
      // this ID throws ClassCastException.
      BravaVanCmtBar albumSocialCmtBar = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialCmtBar == null) {
        break missingId;
      }

      id = R.id.album_social_cmt_root;
      RelativeLayout albumSocialCmtRoot = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialCmtRoot == null) {
        break missingId;
      }

      id = R.id.feed_album_social_rv;
      RecyclerView feedAlbumSocialRv = ViewBindings.findChildViewById(rootView, id);
      if (feedAlbumSocialRv == null) {
        break missingId;
      }

      // Runs only when all three children were found. The cast then requires the root itself to be
      // a FrameLayout.
      return new FeedAlbumSocialLayoutBinding((FrameLayout) rootView, albumSocialCmtBar,
          albumSocialCmtRoot, feedAlbumSocialRv);
    }
    // id still holds the ID of the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
