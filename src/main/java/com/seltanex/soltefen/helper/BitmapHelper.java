package com.seltanex.soltefen.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.seltanex.soltefen.app.Global;

import java.io.InputStream;

/**
 * Loads a photo into memory for on-device analysis (face detection, image vectors): from a file
 * path or a content:// uri, scaled down by powers of two so its long side is at most
 * {@link #MAX_SIDE} pixels, and turned upright by its EXIF orientation. Null when it can't be read.
 */
public class BitmapHelper {

    /** The long side a loaded photo is brought down to (at most). */
    public static final int MAX_SIDE = 2048;

    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            int longSide = Math.max(options.outWidth, options.outHeight);
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) {
                return null;
            }
            int degrees = readRotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private static boolean isContentUri(String path) {
        return path.startsWith("content://");
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws Exception {
        if (!isContentUri(path)) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = Global.getContext().getContentResolver().openInputStream(Uri.parse(path))) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif;
            if (isContentUri(path)) {
                try (InputStream in = Global.getContext().getContentResolver().openInputStream(Uri.parse(path))) {
                    if (in == null) {
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                exif = new ExifInterface(path);
            }
            return exif.getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }
}
