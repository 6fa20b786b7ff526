package app.imageload;

import android.graphics.drawable.Drawable;

/**
 * Callback of an image shown in a view: the request url with the drawable that was set, or the
 * url with the {@link ImageLoadError} that describes why loading failed.
 */
public interface ImageDisplayCallback {

    void OnImageLoaderSuccess(String url, Drawable drawable);

    void OnImageLoaderFail(String url, ImageLoadError error);
}
