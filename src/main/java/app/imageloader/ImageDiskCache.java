/*
 * A Glide disk cache factory that keeps images in "image_manager_disk_cache" under the FileUtils
 * cache directory, with a default limit of 1048576000 bytes (1000 MiB).
 */
package app.imageloader;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import app.storage.FileUtils;

import java.io.File;

public class ImageDiskCache extends DiskLruCacheFactory {

    public ImageDiskCache(Context context) {
        this(context, 1048576000L);
    }
    public static File getCacheRoot(Context context) {
        return FileUtils.getCacheDirectory(context);
    }

    public static File getDiskCacheDir(Context context) {
        return new File(getCacheRoot(context), "image_manager_disk_cache");
    }

    public ImageDiskCache(Context context, long maxSize) {
        // The supplier resolves the directory only when Glide builds the cache.
        super(() -> getDiskCacheDir(context), maxSize);
    }

}
