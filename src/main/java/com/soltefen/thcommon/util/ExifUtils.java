/*
 * Reads the EXIF orientation tag of an image file, returning 1, the normal orientation, when the
 * tag is missing or the file cannot be read.
 */
package com.soltefen.thcommon.util;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtils {

    public static int getOrientation(String path) {
        int result = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, result);
        } catch (IOException e) {
            // unreadable file: fall back to the normal orientation
        }
        return result;
    }
}
