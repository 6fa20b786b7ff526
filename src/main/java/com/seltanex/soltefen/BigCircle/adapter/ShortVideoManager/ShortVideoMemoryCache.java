/*
 * Keeps the latest cache state per video path, fed by the manager's UI-thread notices: progress
 * values as they arrive, CACHED on success and CACHE_STATE_CACHE_FAILED on failure. cacheContainer
 * orders paths with the most recently used first, and both new paths and paths read through
 * getProgressAndPrior go to the front. When more than MEMORY_CACHED_MAX_LIMIT paths are held,
 * saveProgress evicts from the back, but only finished entries.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/*
对ShortVideoDownloadManager里面提交进度的代码进行二次优化，把本地正在下载的进度缓存起来
 */
public class ShortVideoMemoryCache implements OnShortVideoCacheProgressListener {
    private static ShortVideoMemoryCache mInstance;

    /**
     * Paths with index 0 most recently used; kept in step with the keys of progressMap.
     */
    private final List<String> cacheContainer = new ArrayList<>();
    private final Map<String, AtomicInteger> progressMap = new HashMap<>();

    public static ShortVideoMemoryCache getInstance() {
        if (mInstance == null)
            createShortVideoDownloadThread();
        return mInstance;
    }

    private static synchronized void createShortVideoDownloadThread() {
        if (mInstance == null)
            mInstance = new ShortVideoMemoryCache();
    }

    /*
    查询进度，并且把这个进度在缓存表中优先
     */
    public AtomicInteger getProgressAndPrior(String videoPath) {
        // Only known paths move to the front; an unknown path returns null and leaves the list
        // unchanged.
        AtomicInteger progress = progressMap.get(videoPath);
        if (progress != null) {
            cacheContainer.remove(videoPath);
            cacheContainer.add(0, videoPath);
        }
        return progressMap.get(videoPath);
    }

    @Override
    public void onCacheProgressChange(String videoPath, int progress) {
        saveProgress(videoPath, progress);
    }

    @Override
    public void onCacheSuccess(String videoPath, String cachePath) {
        saveProgress(videoPath, CacheConstants.CACHE_STATE_CACHED);
    }

    @Override
    public void onCacheFailed(String videoPath, Object... objs) {
        saveProgress(videoPath, CacheConstants.CACHE_STATE_CACHE_FAILED);
    }

    /**
     * Empty paths are ignored; a new path gets an entry at the front, and an existing one keeps
     * its list position and only its value changes.
     */
    private void saveProgress(String videoPath, int progress) {
        if (!TextUtils.isEmpty(videoPath)) {
            AtomicInteger videoProgress = progressMap.get(videoPath);
            if (videoProgress == null) {
                videoProgress = new AtomicInteger(progress);
                progressMap.put(videoPath, videoProgress);
                // New paths are inserted at the front, the most recently used end.
                cacheContainer.add(0, videoPath);
            }

            videoProgress.set(progress);

            //remove the old when size > CacheConstants.MEMORY_CACHED_MAX_LIMIT
            if (cacheContainer.size() > CacheConstants.MEMORY_CACHED_MAX_LIMIT)
                for (int i = cacheContainer.size() - 1; i >= 0 && cacheContainer.size() > CacheConstants.MEMORY_CACHED_MAX_LIMIT; i--) {
                    // Scans from the oldest end and removes the first cached, failed or missing
                    // entry, at most one per call, skipping running ones. Example: with 31 paths
                    // where the oldest is at 50% and the next is cached, the cached one goes and
                    // 30 remain. If none are finished, the list stays above the limit.
                    String item = cacheContainer.get(i);
                    AtomicInteger itemProgress = progressMap.get(item);
                    if (itemProgress == null || itemProgress.get() == CacheConstants.CACHE_STATE_CACHE_FAILED || itemProgress.get() == CacheConstants.CACHE_STATE_CACHED) {
                        cacheContainer.remove(i);
                        progressMap.remove(item);

                        break;
                    }
                }
        }
    }
}
