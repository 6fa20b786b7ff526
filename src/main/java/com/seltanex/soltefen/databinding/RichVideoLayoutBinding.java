/*
 * Binds rich_video_layout by inflating it into a required parent and then searching that parent
 * for its single video player child. getRoot therefore returns the caller's parent, and a missing
 * child raises a NullPointerException naming its resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.VideoPlayerView;

public final class RichVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  private RichVideoLayoutBinding(@NonNull View rootView,
      @NonNull VideoPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at runtime despite the annotation, because this inflate always needs a parent to
    // attach into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent, which is why bind receives parent rather than a new root.
    inflater.inflate(R.layout.rich_video_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RichVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoPlayerView;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      return new RichVideoLayoutBinding(rootView, videoPlayerView);
    }
    // The only ID this can name is videoPlayerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
