/*
 * Glide disk cache factory that keeps its cache in an "image_manager_disk_cache" folder. The
 * parent directory is picked at runtime: the app's external cache folder when storage is mounted
 * and the folder exists or can be created, else the internal cache directory, else a cache path
 * under the files directory.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class THDiskLruCacheFactory extends DiskLruCacheFactory {

    public THDiskLruCacheFactory(final Context context) {
        // Default size of 1,048,576,000 bytes, that is 1000 × 1024 × 1024.
        this(context, 1048576000L);
    }

    /**
     * Creates a disk cache inside the app's custom cache directory
     *
     */
    public THDiskLruCacheFactory(final Context context, final long diskCacheSize) {
        // The directory is resolved when Glide asks the getter, not when the factory is built.
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = THDiskLruCacheFactory.getCustomCacheDirectory(context);
                return new File(cacheDirectory, "image_manager_disk_cache");
            }
        }, diskCacheSize);
    }

    public static File getCustomCacheDirectory(Context context) {
        String state = "";
        // A thrown NullPointerException leaves the state empty, which fails the mounted check and
        // falls back to internal storage.
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {}
        File dir = "mounted".equals(state) ? getExternalCacheDir(context) : null;

        if (dir == null) {
            dir = context.getCacheDir();
        }

        if (dir == null) {
            // getFilesDir() has no trailing separator, so one is added before the package name,
            // e.g. ".../files/com.example/cache/".
            String cacheDirPath = context.getFilesDir().getPath() + File.separator + context.getPackageName() + "/cache/";
            dir = new File(cacheDirPath);
        }
        return(dir);
    }

    private static File getExternalCacheDir(Context context){
        File dataDir =new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir =new File(new File(dataDir, context.getPackageName()), "cache");
        if(!appCacheDir.exists()){
            // A failed mkdirs gives null, so the caller uses internal storage.
            boolean isSuc = appCacheDir.mkdirs();
            if(!isSuc){
                return null;
            }
        }
        return appCacheDir;
    }
}
