/*
 * Returns the photo folder under the image cache root, creating it if absent.
 */
package app.talravo;

import android.content.Context;

import java.io.File;

import app.imageloader.ImageDiskCache;

/**
 * 日历拍照文件夹
 */
public abstract class EvveLiaDirectory {

    public static File getEvveLiaDir(Context ctx) {
        File result = new File(ImageDiskCache.getCacheRoot(ctx) + "/evveLia");
        // mkdir creates only this last level, and the File is returned even if creation fails.
        if (!result.exists())
            result.mkdir();

        return result;
    }
}
