/*
 * Glide bitmap transformation that logs the requested output size and the bitmap's memory size,
 * then returns the input bitmap unchanged.
 */
package com.seltanex.soltefen.imageLoader;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import me.garvanor.foundation.helper.LogHelper;

public class StrangeGlideTransformation extends BitmapTransformation {
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // getByteCount() is the pixel memory, e.g. a 100x100 ARGB_8888 bitmap logs 40000.
        LogHelper.e(outWidth+"="+outHeight+"="+toTransform.getByteCount());
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
