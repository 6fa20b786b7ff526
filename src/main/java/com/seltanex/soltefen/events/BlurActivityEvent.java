/*
 * Wraps a bitmap in a soft reference so the event does not hold it strongly. getBmp returns null
 * if the bitmap was null or recycled at construction, later cleared by the collector, or recycled
 * since.
 */
package com.seltanex.soltefen.events;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class BlurActivityEvent {

    private SoftReference<Bitmap> sBmp;

    public BlurActivityEvent(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled())
            sBmp = new SoftReference<>(bmp);
    }

    public Bitmap getBmp() {
        return (sBmp != null && sBmp.get() != null && !sBmp.get().isRecycled()) ? sBmp.get() : null;
    }
}
