package com.soltefen.th_video_new.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.security.MessageDigest;

/**
 * Holds the one local caching proxy videos are played through, and removes a video's cached copy
 * when playing it from the cache failed.
 */
public class ProxyVideoCacheManager {

    /** Cache size the proxy may fill before evicting, in bytes. */
    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;

    private static HttpProxyCacheServer sharedProxy;

    private ProxyVideoCacheManager() {
    }

    /** The shared proxy, created on first use from the application context. */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sharedProxy == null) {
            sharedProxy = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                    .cacheDirectory(getCacheDir(context))
                    .maxCacheSize(MAX_CACHE_SIZE)
                    .build();
        }
        return sharedProxy;
    }

    /**
     * Deletes the cached file of url, and its unfinished download, so the next play fetches it
     * again. Returns whether a file was removed.
     */
    public static boolean clearDefaultCache(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        String name = cacheFileName(url);
        File dir = getCacheDir(context);
        boolean removed = false;
        for (File f : new File[]{new File(dir, name), new File(dir, name + ".download")}) {
            if (f.exists() && f.delete()) {
                removed = true;
            }
        }
        return removed;
    }

    private static File getCacheDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    /** The proxy's file name for url: the MD5 of the url plus its extension, if any. */
    private static String cacheFileName(String url) {
        String extension = "";
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot != -1 && dot > slash && dot + 2 + 4 > url.length()) {
            extension = url.substring(dot + 1);
        }
        String md5 = md5(url);
        return extension.isEmpty() ? md5 : md5 + "." + extension;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
