/*
 * Maps each video URL to a fixed .mp4 path under a cache folder and prunes old files from that
 * folder. The folder is read once from SC and kept in ShortVideoCacheFolder. generatePathFromUrl
 * names each file after the MD5 of its URL, so the manager and the download task find the same
 * file for the same URL.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

import android.text.TextUtils;

import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.helper.ViewHelper;

import java.io.File;

import velvenor.freedom.os.executor.NormalEngine;
import com.seltanex.soltefen.helper.StringHelper;

public class ShortVideoFileCacheUtil {

    public static String ShortVideoCacheFolder;

    public static String getShortVideoCacheFolder() {
        if (TextUtils.isEmpty(ShortVideoCacheFolder))
            generateShortVideoCacheFolder();
        return ShortVideoCacheFolder;
    }

    /**
     * A synchronized recheck so concurrent first callers fetch the folder only once.
     */
    public synchronized static void generateShortVideoCacheFolder() {
        if (TextUtils.isEmpty(ShortVideoCacheFolder))
            ShortVideoCacheFolder = SC.getShortVideoCacheFolder();
    }

    public static String generatePathFromUrl(String videoPath) {
        return getShortVideoCacheFolder() + "/" + StringHelper.MD5(videoPath) + ".mp4";
    }

    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which fits in an int.
     */
    private final static long Short_video_valid_duration = 1000 * 60 * 60 * 24 * 3;//3 days

    /**
     * Resolves the folder on the caller's thread, then on NormalEngine deletes entries directly
     * inside it whose last modification is more than three days old.
     */
    public static void clearTooOldCache() {
        getShortVideoCacheFolder();
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                String cachePath = ShortVideoFileCacheUtil.getShortVideoCacheFolder();
                if (ViewHelper.isFileExist(cachePath)) {
                    File cacheFile = new File(cachePath);
                    File[] cacheFiles = cacheFile.listFiles();
                    if (cacheFiles != null && cacheFiles.length > 0) {
                        for (File file : cacheFiles) {
                            if (file.lastModified() < System.currentTimeMillis() - Short_video_valid_duration) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        });
    }
}
