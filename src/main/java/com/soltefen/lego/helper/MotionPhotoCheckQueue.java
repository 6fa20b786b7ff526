/*
 * Runs a background queue that decides, per media id, whether an image is a motion photo, stores
 * the answer through LegoManager and reports it to listeners on the main thread. requestCheck
 * feeds a priority FIFO; replaceQueue installs a bulk set of flags walked from the highest index
 * down. One worker on a single-thread executor drains both, priority first, while queue state is
 * read and changed under the class lock. Results reach listeners only for ids in requestedIds,
 * batched in pendingResults and flushed by one posted dispatch.
 */
package com.soltefen.lego.helper;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import app.lego.LegoManager;
import app.media3.MotionPhotoFormats;

import com.soltefen.lego.entity.LegoItem;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.Logger2;

public abstract class MotionPhotoCheckQueue {
    private static final int RESULT_CACHE_SIZE = 512;
    // 签名缓存：文件签名未变时复用已知状态，避免重复打开文件
    public static final Map<Long, String> signatureCache = new LinkedHashMap<Long, String>(128, 0.75f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
            return size() > RESULT_CACHE_SIZE;
        }
    };
    /**
     * A single thread, so at most one processQueue runs and ids are checked one after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArraySet<MotionPhotoListener> listeners = new CopyOnWriteArraySet<>();
    public static final LinkedHashSet<Long> pendingIds = new LinkedHashSet<>();
    // 已请求补检的 ID，仅这些 ID 的结果会上报
    public static final Set<Long> requestedIds = new LinkedHashSet<>();
    public static final Runnable dispatchTask = MotionPhotoCheckQueue::dispatchResults;
    // 批量补检标记，从尾部向前处理
    public static LongSparseArray<Boolean> pendingFlags = new LongSparseArray<>();
    public static int pendingIndex = -1;
    public static LongSparseArray<Boolean> pendingResults = new LongSparseArray<>();

    /**
     * flushScheduled keeps at most one dispatch posted; checkRunning stays true from worker start
     * until processQueue finds both queues empty.
     */
    public static boolean flushScheduled;
    public static boolean checkRunning;
    // 正在检测的 ID
    public static long currentId = -1;

    public static void addListener(MotionPhotoListener listener) {
        listeners.add(listener);
    }

    public static void processQueue(Context context) {
        long appVersionCode = getAppVersionCode(context);

        while (true) {
            long id;
            synchronized (MotionPhotoCheckQueue.class) {
                // 先批量清除已离开视口的挂起项，后续优先执行当前可见项
                while (pendingIndex >= 0 && !Boolean.TRUE.equals(pendingFlags.valueAt(pendingIndex))) {
                    pendingIndex--;
                }
                // Clearing checkRunning inside the lock that requestCheck and replaceQueue hold
                // means a request arriving now is either seen by this loop or starts a new worker.
                if (pendingIndex < 0 && pendingIds.isEmpty()) {
                    pendingFlags.clear();
                    currentId = -1;
                    checkRunning = false;
                    return;
                }
                // Priority ids win over bulk flags; the chosen id's flag is set to false so the
                // bulk walk does not pick it again.
                id = pendingIds.isEmpty() ? pendingFlags.keyAt(pendingIndex) : pendingIds.iterator().next();
                pendingIds.remove(id);
                int index = pendingFlags.indexOfKey(id);
                if (index >= 0) {
                    pendingFlags.setValueAt(index, false);
                }
                currentId = id;
            }
            try {
                LegoItem item = LegoManager.getInstance().findItemInCurrentVersion(id);
                if (item == null || !item.isImage()) {
                    continue;
                }
                // Known motion photos only need their format learned, which findEmbeddedVideo
                // records, and then report true without re-detection.
                if (Boolean.TRUE.equals(item.getMediaIsMotionPhoto())) {
                    if (MotionPhotoFormats.isUnlearned(context, id)) {
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        MotionPhotoDetector.findEmbeddedVideo(context.getContentResolver(), contentUri, item.getMediaMimeType());
                    }
                    recordResult(id, Boolean.TRUE);
                    continue;
                }
                // A stored negative is reused only when LegoManager records a check for this app
                // version, so an app update forces the file to be examined again.
                if (Boolean.FALSE.equals(item.getMediaIsMotionPhoto())
                        && LegoManager.getInstance().hasMotionPhotoCheck(id, appVersionCode)) {
                    recordResult(id, Boolean.FALSE);
                    continue;
                }
                long mediaSize = item.getMediaSize() == null ? 0L : item.getMediaSize();
                long modifyTime = item.getMediaModifyTime() == null ? 0L : item.getMediaModifyTime();
                String mediaData = item.getMediaData();
                String mimeType = item.getMediaMimeType();
                // Identity of the file as sampled now, e.g. 2048|17|/a.jpg|image/jpeg; null size
                // or time become 0 and a null string becomes the text null.
                String signature = mediaSize + "|" + modifyTime + "|" + mediaData + "|" + mimeType;
                synchronized (MotionPhotoCheckQueue.class) {
                    // A matching cached signature reports the item's stored flag, which may be
                    // null, without opening the file.
                    if (signature.equals(signatureCache.get(id))) {
                        recordResult(id, item.getMediaIsMotionPhoto());
                        continue;
                    }
                }
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                Boolean isMotionPhoto =
                        MotionPhotoDetector.detectMotionPhoto(context.getContentResolver(), contentUri, mimeType, null);
                // If the store rejects the write, nothing is cached or reported for this id.
                if (!LegoManager.getInstance().updateMotionPhotoFlag(
                        id, mediaSize, modifyTime, mediaData, mimeType, isMotionPhoto, appVersionCode)) {
                    continue;
                }
                // 检测绑定的是请求时采样的媒体版本；只有写库后文件身份仍一致才更新内存签名。
                LegoItem latestItem = LegoManager.getInstance().findItemInCurrentVersion(id);
                // A null size or time in the reread item counts as a change, as does a differing
                // path or MIME string; the result is then neither cached nor reported.
                if (latestItem == null || latestItem.getMediaSize() == null || latestItem.getMediaSize() != mediaSize
                        || latestItem.getMediaModifyTime() == null || latestItem.getMediaModifyTime() != modifyTime
                        || !Objects.equals(mediaData, latestItem.getMediaData())
                        || !Objects.equals(mimeType, latestItem.getMediaMimeType())) {
                    continue;
                }
                synchronized (MotionPhotoCheckQueue.class) {
                    signatureCache.put(id, signature);
                }
                recordResult(id, latestItem.getMediaIsMotionPhoto());
            } catch (Exception e) {
                Logger2.log("实况单项补检失败: " + id + " " + e.getClass().getSimpleName());
            }
        }
    }

    public static void removeListener(MotionPhotoListener listener) {
        listeners.remove(listener);
    }

    /**
     * 将 ID 加入优先补检队列。
     */
    public static synchronized void requestCheck(Context context, long id) {
        if (id <= 0) {
            return;
        }
        requestedIds.add(id);
        if (id == currentId) {
            // 正在检测时仍保留已确认的视口账本；完成回调会按账本决定是否上报。
            return;
        }
        pendingIds.add(id);
        pendingFlags.put(id, true);
        // Resets the bulk walk to the top so the newly flagged id and any true flags below it are
        // visited.
        pendingIndex = pendingFlags.size() - 1;
        startWorkerIfNeeded(context);
    }

    public static synchronized void forgetId(long id) {
        // The id stays in pendingFlags, so a bulk check may still run, but without its
        // requestedIds entry the result is dropped by recordResult.
        pendingIds.remove(id);
        requestedIds.remove(id);
        pendingResults.remove(id);
    }

    /**
     * 整体替换批量补检队列，不在新列表中的待查项与签名缓存一并移除。
     */
    public static synchronized void replaceQueue(Context context, List<LegoItem> items) {
        LongSparseArray<Boolean> nextPendingFlags = new LongSparseArray<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            LegoItem item = items.get(i);
            // Queues images not yet known as motion photos, plus known ones whose format
            // MotionPhotoFormats has not learned.
            if (item.isImage() && (!Boolean.TRUE.equals(item.getMediaIsMotionPhoto())
                    || MotionPhotoFormats.isUnlearned(context, item.getMediaId()))) {
                nextPendingFlags.append(item.getMediaId(), true);
                // Dropping the cached signature makes the worker examine this id again instead of
                // replaying an earlier result.
                signatureCache.remove(item.getMediaId());
            }
        }
        signatureCache.keySet().removeIf(id -> nextPendingFlags.indexOfKey(id) < 0);
        // Priority requests for ids absent from the new list are discarded too, while their
        // requestedIds entries remain.
        pendingIds.removeIf(id -> nextPendingFlags.indexOfKey(id) < 0);
        pendingFlags = nextPendingFlags;
        pendingIndex = nextPendingFlags.size() - 1;
        startWorkerIfNeeded(context);
    }

    public static void startWorkerIfNeeded(Context context) {
        // Not synchronized itself; requestCheck and replaceQueue call it while holding the class
        // lock, which keeps this check-and-set atomic with processQueue's exit.
        if (!checkRunning && (pendingIndex >= 0 || !pendingIds.isEmpty())) {
            checkRunning = true;
            Context appContext = context.getApplicationContext();
            executor.execute(() -> runQueue(appContext));
        }
    }

    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from Android P, earlier versions use the int versionCode;
            // on failure -1 becomes the version passed to LegoManager.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Exception e) {
            Logger2.log("读取 App 版本失败: " + e.getClass().getSimpleName());
            return -1L;
        }
    }

    public static void runQueue(Context context) {
        processQueue(context);
    }

    public static void dispatchResults() {
        LongSparseArray<Boolean> resultsToDispatch;
        synchronized (MotionPhotoCheckQueue.class) {
            // Swaps in a fresh array and clears flushScheduled under the lock, so results recorded
            // while listeners run go into a new batch and post another dispatch.
            resultsToDispatch = pendingResults;
            pendingResults = new LongSparseArray<>();
            flushScheduled = false;
        }
        for (int i = 0; i < resultsToDispatch.size(); i++) {
            for (MotionPhotoListener listener : listeners) {
                listener.onMotionPhotoChecked(resultsToDispatch.keyAt(i), resultsToDispatch.valueAt(i));
            }
        }
    }

    public static synchronized void recordResult(long id, Boolean isMotionPhoto) {
        // 仅当前视口 ID 仍在账本内才缓存结果，避免旧页结果上报到新页面
        if (listeners.isEmpty() || !requestedIds.contains(id)) {
            return;
        }
        pendingResults.put(id, isMotionPhoto);
        // Caps the batch at 512; removeAt(0) drops the smallest id, not the oldest entry.
        if (pendingResults.size() > RESULT_CACHE_SIZE) {
            pendingResults.removeAt(0);
        }
        if (!flushScheduled) {
            flushScheduled = true;
            mainHandler.post(dispatchTask);
        }
    }

    public interface MotionPhotoListener {
        void onMotionPhotoChecked(long id, Boolean isMotionPhoto);
    }
}
