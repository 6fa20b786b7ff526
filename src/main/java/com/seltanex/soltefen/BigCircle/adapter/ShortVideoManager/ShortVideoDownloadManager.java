/*
 * Queues short video URLs for download, runs at most two at a time on a background executor, and
 * passes progress, success and failure to a memory cache and to registered listeners on the UI
 * thread. addTaskOnThread puts a URL at the front of videoPathQueue with a WAIT state in
 * progressMap, and submitTask then starts waiting entries from the front until two are running.
 * The manager hands itself to each ShortVideoDownloadTask as that task's listener, so task
 * callbacks come back here. finiskTask then frees the slot and clears the entry before the task
 * calls submitTask for the next one. videoPathQueue, progressMap and the running count are changed
 * under ThreadLock.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

import android.text.TextUtils;

import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ThreadHelper;
import com.seltanex.soltefen.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.executor.NormalEngine;

public class ShortVideoDownloadManager implements OnShortVideoCacheProgressListener {
    private static ShortVideoDownloadManager mThread;

    private final List<OnShortVideoCacheProgressListener> mListeners = new ArrayList<>();
    private final Object ThreadLock = new Object();
    /**
     * Paths with the newest first; every entry here has a matching progressMap entry, and both are
     * added and removed together.
     */
    private final ArrayList<String> videoPathQueue = new ArrayList<>();
    /**
     * Per-path state: WAIT until started, then START or a download percent 0..100;
     * hasSubmittedTask reads it to tell waiting entries from running ones.
     */
    private final ConcurrentHashMap<String, AtomicInteger> progressMap = new ConcurrentHashMap<>();
    /**
     * Number of downloads started and not yet finished; submitTask stops starting new ones at
     * CONCURRENT_MAX_LIMIT.
     */
    private final AtomicInteger conCurrentCountLock = new AtomicInteger(0);

    /**
     * Lazily created singleton; createShortVideoDownloadThread checks null again under the class
     * lock so concurrent first calls build only one instance.
     */
    public static ShortVideoDownloadManager getInstance() {
        if (mThread == null)
            createShortVideoDownloadThread();
        return mThread;
    }

    private static synchronized void createShortVideoDownloadThread() {
        if (mThread == null)
            mThread = new ShortVideoDownloadManager();
    }

    public void registerListener(OnShortVideoCacheProgressListener listener) {
        if (listener != null && !mListeners.contains(listener))
            mListeners.add(listener);
    }

    public void unRegisterListener(OnShortVideoCacheProgressListener listener) {
        if (listener != null && mListeners.contains(listener))
            mListeners.remove(listener);
    }

    /**
     * Empty paths are dropped; otherwise the queueing work moves off the caller's thread onto
     * NormalEngine.
     */
    public void addTaskOnUIThread(final String videoPath, final boolean needCheckWifi) {
        if (!TextUtils.isEmpty(videoPath))
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    addTaskOnThread(videoPath, needCheckWifi);
                }
            });
    }

    public void addTaskOnThread(final String videoPath, final boolean needCheckWifi) {
        if (!TextUtils.isEmpty(videoPath)) {
            synchronized (ThreadLock) {
                // A path not yet queued is checked against the disk cache and the Wi-Fi
                // requirement before it is queued; a queued path is only reordered.
                if (!videoPathQueue.contains(videoPath)) {
                    //未提交到线程池
                    String videoCachePath = ShortVideoFileCacheUtil.generatePathFromUrl(videoPath);
                    // A file already at the hashed cache path counts as success at once: listeners
                    // get it on the UI thread and nothing is queued.
                    if (ViewHelper.isFileExist(videoCachePath)) {
                        ThreadHelper.runOnUIThread(new ShortVideoDownloadSuccessRunnable(this, videoPath, videoCachePath));
                        return;
                    } else if (needCheckWifi && !NetworkUtils.isWifiAvailable())
                        return;
                    // The newest request goes to index 0, so submitTask, which scans from the
                    // front, starts it before older waiting ones.
                    videoPathQueue.add(0, videoPath);
                    progressMap.put(videoPath, new AtomicInteger(CacheConstants.CACHE_STATE_WAIT));
                    onCacheProgressChange(videoPath, CacheConstants.CACHE_STATE_WAIT);
                    //检查等待队列的大小，如果超过上限，移除队列中最老的任务
                    for (int i = videoPathQueue.size() - 1; i >= CacheConstants.QUEUE_MAX_LIMIT + 2; i--) {
                        // Trimming only starts once the queue passes QUEUE_MAX_LIMIT + 2 entries,
                        // and removes at most one waiting entry, scanning from the oldest end.
                        // Example: with 23 entries only index 22 is checked, and it is removed if
                        // still waiting, with a failure notice sent for it.
                        if (!hasSubmittedTask(videoPathQueue.get(i)) && i > CacheConstants.QUEUE_SAFE_LIMIT) {
                            String removeItem = videoPathQueue.remove(i);
                            progressMap.remove(removeItem);

                            ThreadHelper.runOnUIThread(new ShortVideoDownloadRunnable(this, removeItem, new Exception("队列太满了，移除最老的")));
                            break;
                        }
                    }
                } else {
                    // A running download is left as it is; a waiting one moves to the front so it
                    // is started next.
                    if (hasSubmittedTask(videoPath)) return;
                    videoPathQueue.remove(videoPath);
                    videoPathQueue.add(0, videoPath);
                }
            }
            // Runs after the lock is released; submitTask takes ThreadLock itself.
            submitTask();
        }
    }

    public void submitTask() {
        synchronized (ThreadLock) {
            for (int i = 0; i < videoPathQueue.size() && conCurrentCountLock.get() < CacheConstants.CONCURRENT_MAX_LIMIT; i++) {
                String item = videoPathQueue.get(i);
                // A waiting entry gets a slot: the count is raised and the state set to START
                // before the task is submitted, so the loop stops at the cap and the entry is
                // never started twice.
                if (!hasSubmittedTask(item)) {
                    //没提交过线程池
                    conCurrentCountLock.incrementAndGet();
                    progressMap.get(item).set(CacheConstants.CACHE_STATE_START);
                    onCacheProgressChange(item, CacheConstants.CACHE_STATE_START);
                    NormalEngine.getInstance().submit(new ShortVideoDownloadTask(item, this));
                }
            }
        }
    }

    /**
     * True once an entry has left WAIT (START or a percent); false for paths that have no entry.
     */
    private boolean hasSubmittedTask(String videoPath) {
        AtomicInteger progress = progressMap.get(videoPath);
        return progress != null && progress.get() != CacheConstants.CACHE_STATE_WAIT;
    }

    /**
     * Called from the success and failure callbacks; it frees one running slot and drops the path
     * from both structures so the path can be queued again later.
     */
    private void finiskTask(String videoPath) {
        synchronized (ThreadLock) {
            conCurrentCountLock.decrementAndGet();

            progressMap.remove(videoPath);
            videoPathQueue.remove(videoPath);
        }
    }

    public void clearAllTasks() {
        synchronized (ThreadLock) {
            // Drops only waiting entries; running downloads keep going and stay in the queue until
            // they finish.
            for (int i = 0; i < videoPathQueue.size(); i++) {
                String item = videoPathQueue.get(i);
                if (!hasSubmittedTask(item)) {
                    videoPathQueue.remove(item);
                    progressMap.remove(item);
                    // Steps back because remove shifted the next item into index i. Example: [a
                    // waiting, b running] removes a, i returns to 0, and b is checked and kept.
                    i--;
                }
            }
        }
    }

    /* ******************* Override Methods ******************** */
    @Override
    public void onCacheProgressChange(String videoPath, int progress) {
        // Called on the download task's thread and from addTaskOnThread; it stores the value for
        // hasSubmittedTask and posts the notice to the UI thread.
        if (!TextUtils.isEmpty(videoPath)) {
            //update progress
            AtomicInteger videoProgress = progressMap.get(videoPath);
            if (videoProgress != null)
                videoProgress.set(progress);
            ThreadHelper.runOnUIThread(new ShortVideoDownloadRunnable1(this, videoPath, progress));
        }
    }

    @Override
    public void onCacheSuccess(String videoPath, String cachePath) {
        if (!TextUtils.isEmpty(videoPath)) {
            // The slot is freed before notifying, so the task's following submitTask call can
            // start the next waiting path.
            finiskTask(videoPath);
            ThreadHelper.runOnUIThread(new ShortVideoDownloadSuccessRunnable(this, videoPath, cachePath));
        }
    }

    @Override
    public void onCacheFailed(String videoPath, Object... objs) {
        if (!TextUtils.isEmpty(videoPath)) {
            finiskTask(videoPath);
            ThreadHelper.runOnUIThread(new ShortVideoDownloadRunnable(this, videoPath, objs));
        }
    }

    /**
     * Failure notice run on the UI thread: it records the failed state in ShortVideoMemoryCache,
     * then passes the path and details to every registered non-null listener. Also used for paths
     * dropped when the queue is trimmed.
     */
    static class ShortVideoDownloadRunnable extends BaseThreadInnerClass<ShortVideoDownloadManager> {
        private String vp;
        private Object[] os;

        public ShortVideoDownloadRunnable(ShortVideoDownloadManager shortVideoDownloadManager, String videoPath, Object... objs) {
            super(shortVideoDownloadManager);

            vp = videoPath;
            os = objs;
        }

        @Override
        public void run() {
            // Does nothing when getReference() returns null.
            if (getReference() != null) {
                ShortVideoMemoryCache.getInstance().onCacheFailed(vp, os);
                List<OnShortVideoCacheProgressListener> mListeners = null;
                try {
                    mListeners = getReference().mListeners;
                } catch (Exception e) {
                }
                if (mListeners != null) {
                    for (OnShortVideoCacheProgressListener listener : mListeners) {
                        if (listener != null) {
                            listener.onCacheFailed(vp, os);
                        }
                    }
                }
            }
        }
    }

    /**
     * Success notice run on the UI thread: it records the cached state in ShortVideoMemoryCache,
     * then gives the path and cache file to every registered non-null listener.
     */
    static class ShortVideoDownloadSuccessRunnable extends BaseThreadInnerClass<ShortVideoDownloadManager> {
        private String vp, cp;

        public ShortVideoDownloadSuccessRunnable(ShortVideoDownloadManager shortVideoDownloadManager, String videoPath, String cachePath) {
            super(shortVideoDownloadManager);

            vp = videoPath;
            cp = cachePath;
        }

        @Override
        public void run() {
            if (getReference() != null) {
                ShortVideoMemoryCache.getInstance().onCacheSuccess(vp, cp);
                List<OnShortVideoCacheProgressListener> mListeners = null;
                try {
                    mListeners = getReference().mListeners;
                } catch (Exception e) {
                }
                if (mListeners != null) {
                    for (OnShortVideoCacheProgressListener listener : mListeners) {
                        if (listener != null) {
                            listener.onCacheSuccess(vp, cp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Progress notice run on the UI thread: it stores the value in ShortVideoMemoryCache, then
     * forwards it to every registered non-null listener.
     */
    static class ShortVideoDownloadRunnable1 extends BaseThreadInnerClass<ShortVideoDownloadManager> {
        private String vp;
        private int progress;

        public ShortVideoDownloadRunnable1(ShortVideoDownloadManager shortVideoDownloadManager, String videoPath, int progress) {
            super(shortVideoDownloadManager);

            vp = videoPath;
            this.progress = progress;
        }

        @Override
        public void run() {
            if (getReference() != null) {
                ShortVideoMemoryCache.getInstance().onCacheProgressChange(vp, progress);
                List<OnShortVideoCacheProgressListener> mListeners = null;
                try {
                    mListeners = getReference().mListeners;
                } catch (Exception e) {
                }
                if (mListeners != null) {
                    for (OnShortVideoCacheProgressListener listener : mListeners) {
                        if (listener != null) {
                            listener.onCacheProgressChange(vp, progress);
                        }
                    }
                }
            }
        }
    }

}
