package com.seltanex.soltefen.helper.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for round avatars of photos: turns the picture clockwise by the given
 * degrees (as {@link RotateTransformation}) and then crops it to a circle filling the target.
 */
public class CircleRotateTransformation extends BitmapTransformation {

    private static final String ID = "com.seltanex.soltefen.helper.ImageLoader.CircleRotateTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float rotateDegrees;

    public CircleRotateTransformation(float rotateDegrees) {
        this.rotateDegrees = rotateDegrees % 360f;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;
        if (rotateDegrees != 0f) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateDegrees);
            source = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }
        return TransformationUtils.circleCrop(pool, source, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleRotateTransformation && ((CircleRotateTransformation) o).rotateDegrees == rotateDegrees;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(rotateDegrees);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateDegrees).array());
    }
}
