/*
 * Binds one item in the row of selected photos on the fullscreen screen: a FrameLayout holding an
 * image and an overlay view. bind requires both children, then exposes the root twice, through
 * getRoot and through photoLocalFullscreenSpiRoot. inflate creates the item and passes it to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PhotoLocalFullscreenSelectedPhotosItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoLocalFullscreenSpiIv;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup and no cast can fail.
   */
  @NonNull
  public final View photoLocalFullscreenSpiMask;

  /**
   * Same object as rootView; it is the layout root reached under its own id name.
   */
  @NonNull
  public final FrameLayout photoLocalFullscreenSpiRoot;

  private PhotoLocalFullscreenSelectedPhotosItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView photoLocalFullscreenSpiIv, @NonNull View photoLocalFullscreenSpiMask,
      @NonNull FrameLayout photoLocalFullscreenSpiRoot) {
    this.rootView = rootView;
    this.photoLocalFullscreenSpiIv = photoLocalFullscreenSpiIv;
    this.photoLocalFullscreenSpiMask = photoLocalFullscreenSpiMask;
    this.photoLocalFullscreenSpiRoot = photoLocalFullscreenSpiRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalFullscreenSelectedPhotosItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalFullscreenSelectedPhotosItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the item root itself; manual attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_local_fullscreen_selected_photos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLocalFullscreenSelectedPhotosItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // The image is checked first. If the image and the mask are both absent, only the image's id
      // appears in the message.
      id = R.id.photo_local_fullscreen_spi_iv;
      ImageView photoLocalFullscreenSpiIv = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalFullscreenSpiIv == null) {
        break missingId;
      }

      id = R.id.photo_local_fullscreen_spi_mask;
      View photoLocalFullscreenSpiMask = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalFullscreenSpiMask == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a root that is not a FrameLayout surfaces only when
      // neither child is missing.
      FrameLayout photoLocalFullscreenSpiRoot = (FrameLayout) rootView;

      return new PhotoLocalFullscreenSelectedPhotosItemBinding((FrameLayout) rootView,
          photoLocalFullscreenSpiIv, photoLocalFullscreenSpiMask, photoLocalFullscreenSpiRoot);
    }
    // Reached only by a break, with id holding the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
