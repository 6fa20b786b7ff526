/*
 * Keeps a cache of image-video pairs, keyed by image media id, built in the background from the
 * latest media list and persisted in SharedPreferences. refreshPairs queues a list and starts
 * rebuildPairs on a single-thread executor; further calls during a rebuild only replace the queued
 * list, so the loop processes the newest one next. Each pass reuses a stored pair while its sizes,
 * modify times and paths still match, and otherwise asks MotionPhotoDetector about the image. It
 * then publishes pairs and pairedIds, bumps version on change and notifies listeners on the main
 * thread. filterOutPairedVideos applies the cache to a list, and clearPairedIds uses the version
 * it returned to drop pairedIds only if nothing changed in between.
 */
package com.soltefen.lego.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import com.soltefen.lego.entity.LegoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import media.MediaObserverManager;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MotionPairCache {

    /**
     * Latest list submitted by refreshPairs and waiting for the rebuild loop; read and cleared
     * only under the class lock.
     */
    public static List<LegoItem> pendingItems;
    public static boolean rebuildRunning;
    /**
     * Incremented each time a rebuild changes the pairs, which lets clearPairedIds tell whether a
     * newer rebuild has run.
     */
    public static long version = 0;

    public static final Set<PairChangeListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Replaced as a whole by an unmodifiable map, so readers see either the old or the new
     * snapshot. Each value holds p/v image and video ids, ps/vs sizes, pm/vm modify times and
     * pp/vp paths.
     */
    public static volatile Map<Long, JSONObject> pairs = Collections.emptyMap();
    /**
     * Image ids that were paired before a rebuild but not after it, accumulated until
     * clearPairedIds empties the set.
     */
    public static volatile Set<Long> pairedIds = Collections.emptySet();
    public static boolean pairsLoaded = false;
    /**
     * A single thread runs the rebuilds one after another, so two passes never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public static void addListener(PairChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PairChangeListener listener) {
        listeners.remove(listener);
    }

    public static void notifyListeners() {
        // Runs on the main thread via mainHandler; the copy-on-write set lets listeners add or
        // remove themselves while this loop iterates.
        MediaObserverManager.getInstance().reload();
        for (PairChangeListener listener : listeners) {
            listener.onPairsChanged();
        }
    }

    public static synchronized void refreshPairs(Context context, List<LegoItem> items) {
        // Copies the list so later changes by the caller do not affect the rebuild; if a rebuild
        // is already running, it picks up this list after its current pass.
        pendingItems = new ArrayList<>(items);
        if (rebuildRunning) {
            return;
        }
        rebuildRunning = true;
        // The application context is passed so the background task does not keep the caller's
        // context.
        Context applicationContext = context.getApplicationContext();
        executor.execute(() -> rebuildPairs(applicationContext));
    }

    public static void rebuildPairs(Context context) {
        // 每次取出最新提交的列表重建配对，直到没有待处理的列表
        while (true) {
            List<LegoItem> currentItems;
            synchronized (MotionPairCache.class) {
                currentItems = pendingItems;
                pendingItems = null;
                // Clearing rebuildRunning in the same locked block as the null check means a
                // concurrent refreshPairs call either sees the loop still running and queues, or
                // starts a new one.
                if (currentItems == null) {
                    rebuildRunning = false;
                    return;
                }
            }
            boolean loadedBeforeRebuild;
            Map<Long, JSONObject> oldPairs;
            try {
                loadedBeforeRebuild = pairsLoaded;
                oldPairs = pairs;

                // 如果还没重建过，那从SP中读取配对信息作为缓存和旧值
                if (!pairsLoaded) {
                    // Runs only on the first pass: the stored array becomes the old pairs, keyed
                    // by each entry's p field.
                    SharedPreferences prefs = context.getSharedPreferences("lego_vivo_pairs", Context.MODE_PRIVATE);
                    JSONArray oldArray = new JSONArray(prefs.getString("pairs", "[]"));
                    Map<Long, JSONObject> loadedPairs = new HashMap<>();
                    for (int i = 0; i < oldArray.length(); i++) {
                        JSONObject pair = oldArray.getJSONObject(i);
                        loadedPairs.put(pair.getLong("p"), pair);
                    }
                    oldPairs = loadedPairs;
                    pairsLoaded = true;
                }

                Map<Long, LegoItem> currentItemsById = new HashMap<>();
                Map<String, LegoItem> currentVideosByDataPrefix = new HashMap<>();
                // Only items that appear in an old pair, as image or video, are indexed by id,
                // since isMatchingPair only looks those up.
                Set<Long> relevantPairMediaIds = new HashSet<>(oldPairs.keySet());
                for (JSONObject pair : oldPairs.values()) {
                    relevantPairMediaIds.add(pair.optLong("v"));
                }
                for (LegoItem item : currentItems) {
                    if (relevantPairMediaIds.contains(item.getMediaId())) {
                        currentItemsById.put(item.getMediaId(), item);
                    }
                    if (item.isVideo()) {
                        // Videos are keyed by their full data path; when two videos share a path,
                        // the later one wins.
                        currentVideosByDataPrefix.put(item.getMediaData(), item);
                    }
                }

                Map<Long, JSONObject> newPairs = new HashMap<>();
                Set<Long> pairedMediaIds = new HashSet<>();
                for (LegoItem item : currentItems) {
                    String imagePath = item.getMediaData();
                    if (!item.isImage() || imagePath == null) {
                        continue;
                    }
                    String lowerPath = imagePath.toLowerCase(java.util.Locale.ROOT);
                    // Only .jpg and .jpeg images, in any letter case, are considered. The expected
                    // video is the same path with .mp4, e.g. /DCIM/IMG_1.JPG maps to
                    // /DCIM/IMG_1.mp4, and this lookup is case sensitive.
                    if (!lowerPath.endsWith(".jpg") && !lowerPath.endsWith(".jpeg")) {
                        continue;
                    }

                    int lastDot = imagePath.lastIndexOf('.');
                    String expectedVideoPath = imagePath.substring(0, lastDot) + ".mp4";
                    LegoItem currentVideo = currentVideosByDataPrefix.get(expectedVideoPath);

                    // pairedMediaIds keeps one video from being claimed by two images in the same
                    // pass.
                    if (currentVideo != null && currentVideo.isVideo() && !pairedMediaIds.contains(currentVideo.getMediaId())) {
                        JSONObject oldPair = oldPairs.get(item.getMediaId());

                        // An unchanged old pair is kept without opening the image again, which
                        // skips the detector call.
                        if (oldPair != null && isMatchingPair(oldPair, currentItemsById)) {
                            newPairs.put(item.getMediaId(), oldPair);
                            pairedMediaIds.add(currentVideo.getMediaId());
                            continue;
                        }

                        Uri imageUri = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.getMediaId());
                        // The detector result is used only as a yes or no; the stored pair
                        // describes the sibling .mp4 item.
                        MotionPhotoDetector.EmbeddedVideo embeddedVideo = MotionPhotoDetector.findEmbeddedVideo(context.getContentResolver(), imageUri, item.getMediaMimeType());
                        if (embeddedVideo != null && embeddedVideo.getUri() != null) {
                            JSONObject pair = new JSONObject();
                            pair.put("p", item.getMediaId());
                            pair.put("v", currentVideo.getMediaId());
                            pair.put("ps", item.getMediaSize());
                            pair.put("vs", currentVideo.getMediaSize());
                            pair.put("pm", item.getMediaModifyTime());
                            pair.put("vm", currentVideo.getMediaModifyTime());
                            pair.put("pp", imagePath);
                            pair.put("vp", currentVideo.getMediaData());
                            newPairs.put(item.getMediaId(), pair);
                            pairedMediaIds.add(currentVideo.getMediaId());
                        }
                    }
                }


                // 判断配对信息是否有变化
                boolean hadNewPairs = !loadedBeforeRebuild && !newPairs.isEmpty() || !newPairs.toString().equals(oldPairs.toString());

                // 记录之前配对过但本次不再配对的图片id
                Set<Long> newPairedIds = new HashSet<>(pairedIds);
                // Ids that had a pair before, from the old map or an earlier pairedIds, minus
                // those paired now. Example: old pairs {1,2}, new pairs {2,3} and earlier
                // pairedIds {5} give {1,5}.
                newPairedIds.addAll(oldPairs.keySet());
                newPairedIds.removeAll(newPairs.keySet());

                // 将新的配对信息同步到缓存
                synchronized (MotionPairCache.class) {
                    // Both snapshots and version change in one locked block, so
                    // filterOutPairedVideos and clearPairedIds, which hold the same lock, see them
                    // together.
                    pairedIds = Collections.unmodifiableSet(newPairedIds);
                    pairs = Collections.unmodifiableMap(newPairs);
                    if (hadNewPairs) {
                        version++;
                    }
                }

                // 同步新的配对信息到SP
                JSONArray newArray = new JSONArray();
                for (JSONObject pair : newPairs.values()) {
                    newArray.put(pair);
                }

                // The whole current pair list overwrites the stored one on every pass, changed or
                // not; apply writes asynchronously.
                context.getSharedPreferences("lego_vivo_pairs", Context.MODE_PRIVATE)
                        .edit()
                        .putString("pairs", newArray.toString())
                        .apply();

                // 配对有变化时在主线程通知监听者
                if (hadNewPairs) {
                    // On the first pass any non-empty result counts as a change even if it equals
                    // the stored pairs, so listeners hear of it at least once.
                    mainHandler.post(MotionPairCache::notifyListeners);
                }
            } catch (Exception err) {
                // 出错时保留现有配对，继续处理下一次提交
            }
            // Set even when the pass failed, so the stored pairs are read from SharedPreferences
            // at most once per process.
            pairsLoaded = true;
        }
    }

    public static boolean isInSet(Set<Long> set, LegoItem item) {
        return set.contains(item.getMediaId());
    }

    /**
     * Mutates the given list, which must support removeIf. Images of still-matching pairs are
     * marked as motion photos, images in pairedIds get null, and the videos of matching pairs are
     * removed. The returned version is meant for clearPairedIds.
     */
    public static synchronized long filterOutPairedVideos(List<LegoItem> items) {
        Set<Long> currentRelevantIds = new HashSet<>(pairs.keySet());
        for (JSONObject pair : pairs.values()) {
            currentRelevantIds.add(pair.optLong("v"));
        }

        Map<Long, LegoItem> currentItemsById = new HashMap<>();
        for (LegoItem item : items) {
            if (currentRelevantIds.contains(item.getMediaId())) {
                currentItemsById.put(item.getMediaId(), item);
            }
        }

        Set<Long> disappearedVideoIds = new HashSet<>();
        for (Map.Entry<Long, JSONObject> entry : pairs.entrySet()) {
            JSONObject pair = entry.getValue();
            if (isMatchingPair(pair, currentItemsById)) {
                // isMatchingPair found an image under the pair's p id, which equals the map key,
                // so get cannot return null here.
                currentItemsById.get(entry.getKey()).setMediaIsMotionPhoto(true);
                disappearedVideoIds.add(pair.optLong("v"));
            }
        }

        // 传进来的items中图片id在pairedIds中的，将mediaIsMotionPhoto置为null
        for (LegoItem item : items) {
            // Images whose pairing was dropped get null rather than false.
            if (item.isImage() && pairedIds.contains(item.getMediaId())) {
                item.setMediaIsMotionPhoto(null);
            }
        }
        // 过滤掉items中id在配对视频id集合中的对象
        items.removeIf(item -> isInSet(disappearedVideoIds, item));
        return version;
    }

    public static synchronized void clearPairedIds(long version) {
        // 版本未变化时清空pairedIds
        if (MotionPairCache.version == version) {
            // If a rebuild has bumped version since filterOutPairedVideos returned it, the set is
            // kept so the newer drops are still applied.
            pairedIds = Collections.emptySet();
        }
    }

    public static Set<Long> getPairedVideoIds() {
        // Builds a fresh set from the current snapshot on each call, so callers may modify it.
        Set<Long> ids = new HashSet<>();
        for (JSONObject pair : pairs.values()) {
            ids.add(pair.optLong("v"));
        }
        return ids;
    }

    public static boolean isPairedVideo(long videoId) {
        return pairedIds.contains(videoId);
    }

    public static boolean isMatchingPair(JSONObject pair, Map<Long, LegoItem> items) {
        LegoItem image = items.get(pair.optLong("p"));
        LegoItem video = items.get(pair.optLong("v"));
        // A pair matches only if both ids are present with the right kind and all sizes, modify
        // times and paths equal the stored ones; a missing numeric field reads as -1 and a missing
        // path as an empty string.
        return image != null && video != null
                && image.isImage() && video.isVideo()
                && image.getMediaSize() != null && image.getMediaSize() == pair.optLong("ps", -1)
                && video.getMediaSize() != null && video.getMediaSize() == pair.optLong("vs", -1)
                && image.getMediaModifyTime() != null && image.getMediaModifyTime() == pair.optLong("pm", -1)
                && video.getMediaModifyTime() != null && video.getMediaModifyTime() == pair.optLong("vm", -1)
                && pair.optString("pp").equals(image.getMediaData())
                && pair.optString("vp").equals(video.getMediaData());
    }

    public interface PairChangeListener {
        void onPairsChanged();
    }
}
