package com.hyphenate.chatbase.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of chat image thumbnails and big images, keyed by local path. Holds at most an
 * eighth of the VM's memory; the least recently used bitmaps are evicted first.
 */
public class EaseImageCache {

    private static EaseImageCache imageCache = null;

    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized EaseImageCache getInstance() {
        if (imageCache == null) {
            imageCache = new EaseImageCache();
        }
        return imageCache;
    }

    /** The cached bitmap of the path, or null. */
    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    /** Caches the bitmap under the path; null keys or bitmaps are ignored. */
    public Bitmap put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return null;
        }
        return cache.put(key, bitmap);
    }
}
