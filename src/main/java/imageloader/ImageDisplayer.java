package imageloader;

import app.media.url.ImageLoader2;

/**
 * Access to the app's image loader ({@link ImageLoader2}, the one with the
 * {@code displayWithOptions}/{@code displayInView} calls) under the name the photo viewer uses.
 */
public final class ImageDisplayer {

    private ImageDisplayer() {
    }

    public static ImageLoader2 getInstance() {
        return ImageLoader2.getInstance();
    }
}
