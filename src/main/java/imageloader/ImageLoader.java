package imageloader;

import android.widget.ImageView;

import java.io.File;

import app.imageload.ImageDisplayCallback;
import app.imageloader.ImageLoader2;

/**
 * The app's image loader ({@link ImageLoader2}) with the call shapes some screens use: display into
 * a view with the view first, download by url alone, and the thumbnail sizes.
 */
public final class ImageLoader {

    /** A quarter of the screen width, for small thumbnails. */
    public static final int QUARTER_SIZE = ImageLoader2.QUARTER_SIZE;
    /** The screen width: the picture size screens ask for by default. */
    public static final int DEFAULT_PICTURE_SIZE = ImageLoader2.BASE_SIZE;

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The url with the thumbnail suffix for {@code targetWidth} when it is an OSS image url. */
    public static String appendSizeSuffix(String url, int targetWidth) {
        return ImageLoader2.appendSizeSuffix(url, targetWidth);
    }

    public void display(ImageView targetView, String source) {
        ImageLoader2.getInstance().display(source, targetView);
    }

    public void displaySizedDefault(String url, int width, ImageView targetView, ImageDisplayCallback callback) {
        ImageLoader2.getInstance().displaySizedDefault(url, width, targetView, callback);
    }

    /** Downloads (or takes from the cache) the image at {@code url} as a file; blocking. */
    public File downloadFile(String url) {
        return ImageLoader2.getInstance().downloadFile(null, url);
    }
}
