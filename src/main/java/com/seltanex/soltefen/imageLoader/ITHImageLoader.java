/*
 * Contract for loading images, offering plain, blurred, circular, rotated and rounded-corner
 * display into an ImageView, a key-based bitmap cache, blocking and callback-based bitmap
 * retrieval, a server size query and cache clearing. Asynchronous results come back through
 * ImageLoaderListener, which receives the bitmap or only the url on failure.
 */
package com.seltanex.soltefen.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public interface ITHImageLoader {
    /**
     * defBckId is a resource id the implementation may use as a background; listener receives
     * success or failure for photoUrl.
     */
    void show(String photoUrl, ImageView imageView, boolean isSmall, int defBckId, ImageLoaderListener listener);
    void addBmpToCustomCache(String key, Bitmap bitmap, boolean _break);
    /**
     * 清除某个文件
     */
    void deleteBmpFromCustomCache(String key);
    Bitmap getBmpFromCustomCache(String key);
    /**
     * 从缓存直接得到文件
     */
    File getBmpFileFromCustomCache(String key);
    /**
     * 异步得到Bitmap
     */
    void asyncGetBmp(String photoUrl, int width, int height, ImageLoaderListener listener);
    /**
     * 同步得到Bitmap,该方法可能会阻塞线程,所以建议不要在UI线程中使用
     */
    Bitmap syncGetBmp(String photoUrl, int width, int height);
    /**
     * 同步得到图片文件
     */
    File syncGetBmpAsFile(String photoUrl, int width, int height);
    /**
     * 通过URL获取图片大小
     */
    int[] getPictureWHinServer(String photoUrl);
    void showBlur(String photoUrl, ImageView imageView);
    /**
     * Takes a View rather than a url, so the blurred image comes from already-rendered content.
     */
    void showBlur(View v, ImageView imageView);
    Bitmap coverBmpToBlur(Context context, Bitmap in_bmp, int radius);
    void showCircle(String photoUrl, ImageView imageView, int defBckId, ImageLoaderListener listener);
    void rotate(String photoUrl, String photoPath, ImageView imageView, int degree, boolean consume, Drawable previewBackground, ImageLoaderListener listener);
    void showRoundedCorners(String photoUrl, ImageView imageView, int roundingRadius, byte cornerType);

    /**
     * 清除缓存
     */
    void clearCache();
}
