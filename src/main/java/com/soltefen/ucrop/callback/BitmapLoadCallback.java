/*
 * Receives the outcome of a bitmap load: the image with its ExifInfo and paths, or the exception
 * that stopped it.
 */
package com.soltefen.ucrop.callback;

import android.graphics.Bitmap;

import com.soltefen.ucrop.model.ExifInfo;

public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath);

    void onFailure(Exception bitmapWorkerException);

}
