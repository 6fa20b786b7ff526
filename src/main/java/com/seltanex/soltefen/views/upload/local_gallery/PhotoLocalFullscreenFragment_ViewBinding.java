/*
 * Binds the fullscreen fragment's four view fields (photo view, progress bar, video player and
 * live-photo player) by looking up views in the given root that must exist; a missing or wrongly
 * typed view makes the constructor throw. unbind nulls the stored fragment reference and each of
 * these fields, so a second unbind call hits the null check and throws IllegalStateException.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import butterknife.Unbinder;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.LivePhotoPlayerView;

/**
 * Holds the fragment only between construction and unbind; a null value marks the binding as
 * already cleared.
 */
public class PhotoLocalFullscreenFragment_ViewBinding implements Unbinder {
    public PhotoLocalFullscreenFragment fragment;

    @UiThread
    public PhotoLocalFullscreenFragment_ViewBinding(PhotoLocalFullscreenFragment target, View source) {

        this.fragment = target;

        // Some lookups use numeric ids instead of R constants; each must still resolve to a view
        // of the stated class or binding fails.
        target.photoView = Utils.findRequiredViewAsType(source, 2131362038, "field 'photoView'", PhotoView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AppMainProgressBar.class);
        target.mVideoPlayerView = Utils.findRequiredViewAsType(source, 2131364928, "field 'mVideoPlayerView'", THVideo2022View.class);
        target.mLivePhotoPlayerView = Utils.findRequiredViewAsType(source, 2131364926, "field 'mLivePhotoPlayerView'", LivePhotoPlayerView.class);
    }

    @Override
    public void unbind() {
        PhotoLocalFullscreenFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so any later unbind call fails fast.
        this.fragment = null;

        target.photoView = null;
        target.mProgressBar = null;
        target.mVideoPlayerView = null;
        target.mLivePhotoPlayerView = null;

    }
}
