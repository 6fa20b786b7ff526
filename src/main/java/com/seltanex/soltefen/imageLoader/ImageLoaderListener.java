/*
 * Callback pair for one image request: the bitmap with its uri on success, or the uri alone on
 * failure.
 */
package com.seltanex.soltefen.imageLoader;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void OnImageLoaderSuccess(String uri, Bitmap loadedImage);

    void OnImageLoaderFail(String uri);
}
