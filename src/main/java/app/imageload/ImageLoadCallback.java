package app.imageload;

import app.media.url.ImageLoadListener;

/**
 * Callback of a bitmap load: the url with the loaded bitmap, or the url with an error code
 * (ImageLoader2 passes negative codes for a cleared or failed target, the Glide listeners their
 * own codes). Same contract as {@link ImageLoadListener}, so one implementation serves both
 * loaders.
 */
public interface ImageLoadCallback extends ImageLoadListener {
}
