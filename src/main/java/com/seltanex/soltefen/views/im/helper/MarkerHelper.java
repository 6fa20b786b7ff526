package com.seltanex.soltefen.views.im.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

/**
 * Bitmaps the map markers (AMap and Mapbox) are created with: the member's direction arrow, an
 * empty icon for markers whose real image is drawn in later, and the icons of map markets.
 */
public class MarkerHelper {

    /** The arrow under a member's avatar that points in the member's direction. */
    public static final Bitmap bitmapArrow = toBitmap(ResourceUtils.getDrawable(R.drawable.bg_member_marker_arrow));

    /**
     * A 1x1 transparent icon: markers start with it and get their avatar or cluster image once it
     * has been rendered, so nothing shows in between.
     */
    public static final Bitmap bitmapZeroAvatar = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private static final SparseArray<Bitmap> markerResCache = new SparseArray<>();

    /** The drawable resource as a bitmap for a marker icon; each resource is decoded once. */
    public static synchronized Bitmap getMarkerRes(int resId) {
        Bitmap bitmap = markerResCache.get(resId);
        if (bitmap == null) {
            bitmap = toBitmap(ResourceUtils.getDrawable(resId));
            markerResCache.put(resId, bitmap);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
