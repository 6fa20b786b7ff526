/*
 * Caches files downloaded from URLs on external storage, naming each file by the MD5 of its URL
 * and keeping a weak in-memory map from that name to the File. download fetches on the RxJava io
 * scheduler, only when Wi-Fi is available, and writes a .tmp file that it renames on success.
 * getCacheFile answers lookups from the map, then from the disk. The map is guarded by the
 * instance lock, and a null value in it marks a download in progress.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.os.Environment;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.WeakHashMap;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件下载helper
 * 会自动把超过1天的缓存清除
 */

public class DownloadFileCache {
    /**
     * Set by setCacheSize, and lowered to the SD card's free size when it is larger than that.
     */
    private long CACHE_SIZE;//最大缓存2M；默认2M
    private String CACHE_PATH;
    private static DownloadFileCache INSTANCE;
    /**
     * Keys are MD5 names, and a null value means a download is in progress. Entries can disappear
     * once nothing else holds the key string, so getCacheFile falls back to the disk.
     */
    private WeakHashMap<String, File> memoryCache = new WeakHashMap<>(2);

    private DownloadFileCache() {
        //初始化值
        setDownloadFileCache(null);
        setCacheSize(2048);
    }

    public static DownloadFileCache create() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadFileCache();
        }
        return INSTANCE;
    }

    /**
     * 设置缓存大小；如果缓存大小大于SD卡剩余空间；会自动把文件缓存设为SD卡剩余空间大小。
     *
     * @param size 单位KB
     */
    public DownloadFileCache setCacheSize(long size) {
        CACHE_SIZE = size;
        // The free-space check is posted through ThreadHelper instead of running inline. If the
        // requested size is larger than the free space, old files are purged and the size is reset
        // to the free space.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                long sdFreeSize = DeviceUtils.getSDCardFreeSize();
                if (CACHE_SIZE > sdFreeSize) {
                    clearCache();
                    CACHE_SIZE = DeviceUtils.getSDCardFreeSize();
                }
            }
        });
        return INSTANCE;
    }

    public DownloadFileCache setDownloadFileCache(String path) {
        if (TextUtils.isEmpty(path)) {
            CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/";
        } else {
            CACHE_PATH = path;
        }
        return INSTANCE;
    }

    public void clearCache() {
        if (TextUtils.isEmpty(CACHE_PATH)) {
            setDownloadFileCache(null);
        }

        File path = new File(CACHE_PATH);
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files != null) {
                // The cutoff is now minus 86,400,000 ms. With now at 100,000,000 ms, files last
                // modified before 13,600,000 ms are deleted. Only direct children of the directory
                // are checked, and age alone decides what is removed.
                long time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                for (File file : files) {
                    if (file.lastModified() < time) {
                        file.delete();
                    }
                }
            }
        }
    }

    public synchronized File getCacheFile(String url) {
        String md5 = StringHelper.MD5(url);
        // A null here covers both a missing key and an in-progress placeholder, and both fall
        // through to the disk check.
        File file = memoryCache.get(md5);
        if (file == null) {
            File saveFile = new File(CACHE_PATH + md5);
            if (saveFile.exists()) {
                // A zero-length file is treated as broken: it is deleted and reported as absent
                // (null).
                if (saveFile.length() > 0) {
                    memoryCache.put(md5, saveFile);
                    file = saveFile;
                } else {
                    saveFile.delete();
                }
            }
        }
        return file;
    }

    public synchronized void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String fileName = StringHelper.MD5(url);
        // The null placeholder makes later calls for the same URL return at once until this
        // download succeeds or fails.
        if (!memoryCache.containsKey(fileName)) {
            memoryCache.put(fileName, null);
            Single.just(fileName)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            // Without Wi-Fi nothing is fetched. The null result reaches onError,
                            // which removes the placeholder so a later call can retry.
                            if (NetworkUtils.isWifiAvailable()) {
                                File cacheFile = getCacheFile(url);
                                if (cacheFile != null) {
                                    return cacheFile.getAbsolutePath();
                                }

                                // Downloading to the .tmp name keeps an incomplete file from
                                // appearing under the final name that getCacheFile checks.
                                File tmpFile = new File(CACHE_PATH + fileName + ".tmp");
                                if (!tmpFile.getParentFile().exists()) {
                                    tmpFile.mkdirs();
                                }
                                if (tmpFile.exists()) {
                                    tmpFile.delete();
                                }
                                boolean success = FileUtils.downloadFile(url, tmpFile.getAbsolutePath());
                                if (success) {
                                    File saveFile = new File(CACHE_PATH + fileName);
                                    if (saveFile.exists()) {
                                        saveFile.delete();
                                    }
                                    tmpFile.renameTo(saveFile);
                                    // This runs on an io thread, so it takes the same lock as the
                                    // synchronized methods before touching the map.
                                    synchronized (DownloadFileCache.this) {
                                        memoryCache.put(fileName, saveFile);
                                    }
                                    return saveFile.getAbsolutePath();
                                }
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleSubscriber<String>() {
                        @Override
                        public void onSuccess(String value) {
                            if (!TextUtils.isEmpty(value)) {
                                LogHelper.e("下载成功:" + value);
                            } else {
                                // An empty result means no Wi-Fi or a failed download, and it is
                                // handled like an error.
                                onError(null);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            synchronized (DownloadFileCache.this) {
                                memoryCache.remove(fileName);
                            }
                            LogHelper.e("下载失败：" + url + " =[" + error + "]");
                        }
                    });
        }
    }
}
