/*
 * Contract for the second-version image loader: bitmap loads by path, size and quality, async
 * through ImageLoaderListener2 or blocking, plus cache, blur and custom cache operations.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Timehut异步图片加载工具
 */
public interface ITHImageLoader2 {
    int[] getPictureWHinServer(String photoPath);
    /**
     * The result arrives later through the listener's success or fail callback, not as a return
     * value.
     */
    void asyncGetBmp(String photoPath, int dimenVirtual, int quality, ImageLoaderListener2 listener);
    Bitmap syncGetBmp(String photoPath, int dimenVirtual, int quality);
    File syncGetBmpAsFile(String photoPath, int dimenVirtual, int quality);
    void clearCache();
    Bitmap coverBmpToBlur(Context context, Bitmap bmp, int blurRadius);
    Bitmap getBmpFromCustomCache(String url);
    File getBmpFileFromCustomCache(String url);
    void deleteBmpFromCustomCache(String url);
    void addBmpToCustomCache(String key, Bitmap bmp, boolean forDiskCache);
}
