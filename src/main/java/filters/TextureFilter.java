package filters;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * A photo filter stage that blends a texture image over the photo; the subclasses choose how the
 * two are blended.
 */
public abstract class TextureFilter extends GPUImageTwoInputFilter {

    protected TextureFilter(String fragmentShader) {
        super(fragmentShader);
    }

    /** The image blended over the photo. */
    public void setTexture(Bitmap texture) {
        setBitmap(texture);
    }
}
