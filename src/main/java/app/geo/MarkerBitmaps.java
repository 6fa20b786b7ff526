/*
 * Decodes drawable resources once into map-marker bitmaps, scaled to square sizes derived from the
 * screen width.
 */
package app.geo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;

public abstract class MarkerBitmaps {
    /**
     * One eighth of the screen width. At 1080 pixels this is 135, and coverSize is then 135 * 90 /
     * 56 = 216 after integer division.
     */
    public static final int iconSize = DensityUtils.screenWidth / 8;
    public static final int coverSize = (iconSize * 90) / 56;
    /**
     * These loads run during static initialization and read iconSize and coverSize, so those
     * fields must be declared above them.
     */
    public static final Bitmap clusterBitmap = loadCover(2131231029);
    public static final Bitmap defaultBitmap = loadIcon(2131232863);

    public static Bitmap loadIcon(int resId) {
        Bitmap bm = loadScaled(resId, iconSize, iconSize);

        return bm;
    }

    public static Bitmap loadCover(int resId) {
        return loadScaled(resId, coverSize, coverSize);
    }

    public static Bitmap loadScaled(int resId, int width, int height) {
        return scaleBitmap(decodeResource(resId), width, height, 1.0f);
    }

    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(SolteFenApplication.getInstance2().getResources(), resId);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, float scale) {
        return Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
    }

}
