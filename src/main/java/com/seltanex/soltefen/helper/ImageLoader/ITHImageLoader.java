/*
 * Interface for the app's image loader. It gets bitmaps at a target size through a listener or by
 * blocking, as a bitmap or a file, and reads an image's size from the server. It also blurs a
 * bitmap and runs a keyed bitmap cache that can be read, added to, deleted from and cleared.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.soltefen.th_base.media.photos.ImageLoaderListener;

import java.io.File;

public interface ITHImageLoader {
    void asyncGetBmp(String url, int destWidth, int destHeight, ImageLoaderListener listener);
    Bitmap syncGetBmp(String url, int destWidth, int destHeight);
    File syncGetBmpAsFile(String url, int destWidth, int destHeight);
    int[] getPictureWHinServer(String originUrl);
    Bitmap coverBmpToBlur(Context context, Bitmap sentBitmap, int radius);

    Bitmap getBmpFromCustomCache(String key);
    void addBmpToCustomCache(String key, Bitmap bitmap, boolean truncate);
    void deleteBmpFromCustomCache(String url);
    File getBmpFileFromCustomCache(String url);

    void clearCache();
}
