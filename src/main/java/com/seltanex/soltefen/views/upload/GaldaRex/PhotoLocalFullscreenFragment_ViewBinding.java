/*
 * Binds the photo view, progress bar and video player from the fragment's layout into its fields;
 * findRequiredViewAsType throws if an id is missing or has the wrong type. unbind sets the fields
 * to null, which is why the fragment checks them for null in async callbacks.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;

import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import butterknife.Unbinder;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class PhotoLocalFullscreenFragment_ViewBinding implements Unbinder {
  private PhotoLocalFullscreenFragment target;

  public PhotoLocalFullscreenFragment_ViewBinding(PhotoLocalFullscreenFragment target,
      View source) {

    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.album_photo, "field 'photoView'", PhotoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AppMainProgressBar.class);
    target.mVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_fullscreen_videoview, "field 'mVideoPlayerView'", THVideo2022View.class);
  }

  @Override
  public void unbind() {
    PhotoLocalFullscreenFragment target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.mProgressBar = null;
    target.mVideoPlayerView = null;

  }
}
