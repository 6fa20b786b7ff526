/*
 * Callback pair through which the second-version loaders report a decoded Bitmap or an integer
 * error code for a photo path.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.graphics.Bitmap;

public interface ImageLoaderListener2 {
    void OnImageLoaderSuccess(String photoPath, Bitmap bmp);
    void OnImageLoaderFail(String photoPath, int errorCode);
}
