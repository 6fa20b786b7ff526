package com.seltanex.soltefen.views.ImageEdit.scrawl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Builds the cover layer the mosaic brush reveals: the picture pixelated into square blocks, each
 * filled with the colour at its centre.
 */
public class MosaicUtil {
    /** Brush effects of the mosaic tool. */
    public enum MosaicType {
        MOSAIC,
        BLUR
    }

    /** Block edge for a picture: 1/40 of its longer side, at least 8 pixels. */
    private static int blockSize(Bitmap bitmap) {
        return Math.max(8, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 40);
    }

    /** A new ARGB_8888 bitmap of the same size with the picture pixelated. */
    public static Bitmap getMosaic(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int block = blockSize(bitmap);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Rect rect = new Rect();
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int right = Math.min(left + block, width);
                int bottom = Math.min(top + block, height);
                paint.setColor(bitmap.getPixel((left + right) / 2, (top + bottom) / 2));
                rect.set(left, top, right, bottom);
                canvas.drawRect(rect, paint);
            }
        }
        return result;
    }
}
