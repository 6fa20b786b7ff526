/*
 * Glide bitmap transformation that leaves small images alone and squashes large ones into a square
 * bitmap of maxLength on each side.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class ScanTransformation extends BitmapTransformation {

    private final String TAG = getClass().getName();
    private final int maxLength;

    public ScanTransformation(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // An image already at the requested size passes through even if it exceeds maxLength.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        // Example with maxLength 1000: 800x600 gives 960, under 1000, so it is returned unchanged;
        // 900x500 gives 1080 and becomes 1000x1000, losing its aspect ratio.
        if (Math.max(toTransform.getWidth() * 1.2, toTransform.getHeight() * 1.2) < maxLength) {
            return toTransform;
        } else {
            return Bitmap.createScaledBitmap(toTransform, maxLength, maxLength, true);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ScanTransformation) {
            ScanTransformation other = (ScanTransformation) o;
            return maxLength == other.maxLength ? true : false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash ignores maxLength; it stays consistent with equals because instances of one
        // class share the class name.
        return Util.hashCode(TAG.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // maxLength is part of the disk cache key, so results for different lengths are cached
        // apart.
        messageDigest.update((TAG + maxLength).getBytes(CHARSET));
    }
}
