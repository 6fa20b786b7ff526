package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.graphics.Bitmap;

/**
 * The pictures of one album page waiting to be turned into GL textures: side 1 is the front,
 * side 2 the back, side 3 both. A page drawer fills it; the mesh that owns it takes the bitmaps
 * when {@link #hasChanges} says there are new ones.
 */
public class PageBitmapSink {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    public static final int SIDE_BOTH = 3;

    private Bitmap front;
    private Bitmap back;
    private boolean changed;

    /** Sets the picture of a side (SIDE_FRONT, SIDE_BACK or SIDE_BOTH). */
    public synchronized void setTexture(Bitmap bitmap, int side) {
        if ((side & SIDE_FRONT) != 0) {
            front = bitmap;
        }
        if ((side & SIDE_BACK) != 0) {
            back = bitmap;
        }
        changed = true;
    }

    /** Same as {@link #setTexture}. */
    public void setBitmap(Bitmap bitmap, int side) {
        setTexture(bitmap, side);
    }

    /** The picture of SIDE_FRONT or SIDE_BACK, or null when none is set. */
    public synchronized Bitmap getTexture(int side) {
        return side == SIDE_BACK ? back : front;
    }

    public synchronized boolean hasChanges() {
        return changed;
    }

    /** Marks the current pictures as taken. */
    public synchronized void clearChanges() {
        changed = false;
    }

    /** Forgets both pictures. */
    public synchronized void reset() {
        front = null;
        back = null;
        changed = true;
    }
}
