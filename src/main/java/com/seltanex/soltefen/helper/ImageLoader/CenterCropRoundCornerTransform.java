/*
 * Glide bitmap transformation that first center-crops to the requested size, then redraws the
 * result with rounded corners and can leave chosen corners square. transform hands the cropped
 * bitmap to roundCrop, which paints it through a shader onto a new ARGB_8888 bitmap of the same
 * size. equals, hashCode and updateDiskCacheKey all use the radius and the per-corner flags, so
 * Glide's caches keep results of different shapes apart.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;
import java.util.Arrays;

public class CenterCropRoundCornerTransform extends CenterCrop {

    /**
     * The radius in pixels of the corners of the photo
     */
    private final int radiusPx;

    /**
     * Per-corner flags in the order roundCrop reads them: top-left, top-right, bottom-right,
     * bottom-left. False keeps that corner square, and the default rounds all four.
     */
    private boolean[] radiusEnable = {true, true, true, true};

    /**
     * @param radiusPx the corner radius (in pixels)
     */
    public CenterCropRoundCornerTransform(int radiusPx) {
        this.radiusPx = radiusPx;
    }

    public CenterCropRoundCornerTransform(int radiusPx, boolean[] radiusEnable) {
        this.radiusPx = radiusPx;
        this.radiusEnable = radiusEnable;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CenterCropRoundCornerTransform)) return false;
        CenterCropRoundCornerTransform other = (CenterCropRoundCornerTransform) o;
        return radiusPx == other.radiusPx && Arrays.equals(radiusEnable, other.radiusEnable);
    }

    @Override
    public int hashCode() {
        return (getClass().getName().hashCode() * 31 + radiusPx) * 31 + Arrays.hashCode(radiusEnable);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Replaces CenterCrop's key with the class name, radius and flags, e.g. radius 20 with the
        // second corner off adds "20[true, false, true, true]". CHARSET comes from Glide's Key.
        messageDigest.update((getClass().getName() + radiusPx + Arrays.toString(radiusEnable)).getBytes(CHARSET));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source's own pixels, so any shape drawn with this paint copies the
        // matching area of the source.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);

        // Paint square corners over the rounded ones that are disabled
        if (radiusPx > 0 && radiusEnable != null && radiusEnable.length == 4) {
            if (!radiusEnable[0]) {
                canvas.drawRect(0, 0, radiusPx, radiusPx, paint);
            }
            if (!radiusEnable[1]) {
                canvas.drawRect(canvas.getWidth() - radiusPx, 0, canvas.getWidth(), radiusPx, paint);
            }
            if (!radiusEnable[2]) {
                canvas.drawRect(canvas.getWidth() - radiusPx, canvas.getHeight() - radiusPx, canvas.getWidth(), canvas.getHeight(), paint);
            }
            if (!radiusEnable[3]) {
                canvas.drawRect(0, canvas.getHeight() - radiusPx, radiusPx, canvas.getHeight(), paint);
            }
        }

        return result;
    }
}
