/*
 * Computes a maximum bitmap edge length: the screen diagonal, lowered to a fresh Canvas's bitmap
 * limits and a texture limit whenever either is positive.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;
import android.view.WindowManager;

public abstract class BitmapLoadUtils {

    public static int getMaxBitmapSize(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        // For a 1080x1920 display this is sqrt(4852800) ≈ 2202.9, truncated to 2202; with no
        // WindowManager the point stays 0,0 and the result is 0.
        int maxBitmapSize = (int) Math.sqrt(Math.pow(point.x, 2) + Math.pow(point.y, 2));
        Canvas canvas = new Canvas();
        int maxCanvasBitmapSize = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        if (maxCanvasBitmapSize > 0) {
            maxBitmapSize = Math.min(maxBitmapSize, maxCanvasBitmapSize);
        }
        int maxTextureSize = GlTextureLimits.getMaxTextureSize();
        if (maxTextureSize > 0) {
            maxBitmapSize = Math.min(maxBitmapSize, maxTextureSize);
        }
        Log.d("BitmapLoadUtils", "maxBitmapSize: " + maxBitmapSize);
        return maxBitmapSize;
    }
}
