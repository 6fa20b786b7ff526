package com.soltefen.th_base.media.photos;

import android.graphics.Bitmap;

/**
 * Told when an image load ends: the requested url with the bitmap (which may be null, e.g. for
 * SVG), or the url with an error code. Listeners written for the older one-argument failure
 * callback may implement {@link #OnImageLoaderFail(String)} instead; the two-argument callback
 * forwards to it.
 */
public interface ImageLoaderListener {

    void OnImageLoaderSuccess(String url, Bitmap bitmap);

    default void OnImageLoaderFail(String url, int errorCode) {
        OnImageLoaderFail(url);
    }

    default void OnImageLoaderFail(String url) {
    }
}
