package listener;

import android.widget.ImageView;

/**
 * Loads a day cell's picture (by url or path) into its view.
 */
public interface LoadImageImpl {

    void loadImage(ImageView imageView, String url);
}
