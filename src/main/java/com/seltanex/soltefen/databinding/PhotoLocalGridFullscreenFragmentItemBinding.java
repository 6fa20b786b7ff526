/*
 * Binds the photo_local_grid_fullscreen_fragment_item layout, whose root is a RelativeLayout, to
 * typed references for a PhotoView, a THVideo2022View and an AppMainProgressBar. inflate loads the
 * layout detached and hands the root to bind. bind looks up the three views in order and builds
 * the binding only when all of them are present.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class PhotoLocalGridFullscreenFragmentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView albumPhoto;

  @NonNull
  public final THVideo2022View photoLocalGridFullscreenVideoview;

  @NonNull
  public final AppMainProgressBar progressBar;

  /**
   * Reachable only through bind, so every field holds a view that was actually found under the
   * root.
   */
  private PhotoLocalGridFullscreenFragmentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView albumPhoto, @NonNull THVideo2022View photoLocalGridFullscreenVideoview,
      @NonNull AppMainProgressBar progressBar) {
    this.rootView = rootView;
    this.albumPhoto = albumPhoto;
    this.photoLocalGridFullscreenVideoview = photoLocalGridFullscreenVideoview;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalGridFullscreenFragmentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalGridFullscreenFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned root is this layout's and not the parent.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_local_grid_fullscreen_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all three ids among its descendants. If progress_bar
   * alone is missing, the first two lookups succeed, the third breaks out, and the exception names
   * progress_bar.
   */
  @NonNull
  public static PhotoLocalGridFullscreenFragmentItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.album_photo;
      PhotoView albumPhoto = ViewBindings.findChildViewById(rootView, id);
      if (albumPhoto == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_fullscreen_videoview;
      THVideo2022View photoLocalGridFullscreenVideoview = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridFullscreenVideoview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AppMainProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout; this happens
      // only after all three views were found.
      return new PhotoLocalGridFullscreenFragmentItemBinding((RelativeLayout) rootView, albumPhoto,
          photoLocalGridFullscreenVideoview, progressBar);
    }
    // getResourceName yields the full package:type/entry name of the id that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
