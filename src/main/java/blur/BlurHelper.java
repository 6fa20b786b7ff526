package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Makes a blurred snapshot of a view (e.g. a frosted background behind a drawer): the view is
 * drawn at a reduced scale, then blurred.
 */
public class BlurHelper {

    /**
     * The view drawn at downscale (0.1 gives a tenth of its size) and blurred with the radius in
     * pixels of that smaller bitmap. Null when the view has no size yet.
     */
    public Bitmap blur(View view, int radius, float downscale) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        float scale = downscale > 0f && downscale <= 1f ? downscale : 1f;
        int width = Math.max(1, Math.round(view.getWidth() * scale));
        int height = Math.max(1, Math.round(view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return FastBlur.blur(bitmap, Math.max(1, radius), true);
    }
}
