/*
 * Stand-in for libpag's PAGImage (org.libpag, com.tencent.tav:libpag): a picture that replaces
 * the content of an editable image layer. It keeps the bitmap and the scale mode the app sets, and
 * PAGView draws it with that mode.
 */
package org.libpag;

import android.graphics.Bitmap;

/** A bitmap to put into an image layer, with the way it is fitted into the layer. */
public class PAGImage {

    private final Bitmap bitmap;
    private int scaleMode = 2;

    private PAGImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Makes an image from a bitmap; null when the bitmap is null or recycled. */
    public static PAGImage FromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return new PAGImage(bitmap);
    }

    /**
     * How the image fits its layer: 0 none, 1 stretch, 2 letter-box (the default), 3 zoom
     * (fill and crop).
     */
    public void setScaleMode(int mode) {
        this.scaleMode = mode;
    }

    /** Width of the image in pixels. */
    public int width() {
        return bitmap.getWidth();
    }

    /** Height of the image in pixels. */
    public int height() {
        return bitmap.getHeight();
    }

    Bitmap bitmap() {
        return bitmap;
    }

    int scaleMode() {
        return scaleMode;
    }

}
