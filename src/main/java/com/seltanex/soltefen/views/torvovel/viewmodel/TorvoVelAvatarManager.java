/*
 * Keeps each baby's avatar stickers. fetchAvatars pages them from the server into the local store,
 * and getActiveAvatars reads the active ones back, sorted, into a per-baby memory cache that every
 * store write here drops. For each baby it also keeps a paging cursor and an upload path in
 * PreferenceStore and a generating flag in memory. It posts EventBus events when avatars load or
 * when the flag changes. Readers use the cached list to count avatars, rank them by score or pick
 * one by mood, all through the one instance from getInstance.
 */
package com.seltanex.soltefen.views.torvovel.viewmodel;

import app.db2.TorvoVelAvatarDao;
import eventbus.EventBus;
import app.network.ServerCallback;
import prefs.PreferenceStore;
import com.soltefen.thcommon.util.CollectionUtils;
import upload.UploadTaskManager;

import com.seltanex.soltefen.models.event.BabyAvatarGenerateStateChangeEvent;
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent;
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatars;
import com.seltanex.soltefen.repository.server.model.ServerError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class TorvoVelAvatarManager {
    /**
     * Preference key prefix with the baby id appended, so each baby keeps its own paging cursor.
     */
    private static final String KEY_AVATAR_SINCE = "baby_sticker_avatar_since_";
    private static final String KEY_UPLOAD_PATH = "baby_sticker_avatar_upload_path_";
    public final Comparator<TorvoVelAvatar> avatarComparator;
    /**
     * Sorted active avatars per baby id; this is a plain HashMap, so every access here goes
     * through this object's lock.
     */
    public final Map<Long, List<TorvoVelAvatar>> avatarCache;
    /**
     * The last generating flag seen for each baby; a missing entry counts as not generating.
     */
    public final Map<Long, Boolean> generatingStates;
    public final Comparator<TorvoVelAvatar> scoreComparator;
    public final TorvoVelAvatarDao store;
    /**
     * In-memory copy of upload paths, filled on save or on the first preference read.
     */
    public final Map<Long, String> uploadPaths;

    /**
     * Orders by score, highest first, by swapping the arguments to Double.compare; a null avatar
     * counts as score 0. Example: scores 0.9 and 0.5 give Double.compare(0.5, 0.9) = -1, so 0.9
     * sorts first.
     */
    public static int compareScore(TorvoVelAvatar first, TorvoVelAvatar second) {
        return Double.compare(second == null ? 0.0d : second.getScore(), first == null ? 0.0d : first.getScore());
    }

    public TorvoVelAvatarManager() {
        this.store = TorvoVelAvatarDao.getInstance();
        this.avatarCache = new HashMap();
        this.generatingStates = new ConcurrentHashMap();
        this.uploadPaths = new ConcurrentHashMap();
        this.avatarComparator = (first, second) -> compareAvatars(first, second);
        this.scoreComparator = (first, second) -> compareScore(first, second);
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static abstract class InstanceHolder {
        public static final TorvoVelAvatarManager INSTANCE = new TorvoVelAvatarManager();

        public static TorvoVelAvatarManager getInstance() {
            return INSTANCE;
        }
    }

    public static TorvoVelAvatarManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Marks the baby's stored avatars as not new, drops its cached list and posts a loaded event
     * so readers rebuild the list; ids of zero or below are ignored.
     */
    public synchronized void clearAvatars(long babyId) {
        if (babyId <= 0) {
            return;
        }
        this.store.markNotNewByBabyId(babyId);
        removeCache(babyId);
        EventBus.getDefault().post(new TorvoVelAvatarsLoadedEvent(babyId));
    }

    /**
     * Needs a positive baby id and a user id that is not blank, otherwise nothing happens; the
     * store update is keyed by user id, while the cache drop and the event use the baby id.
     */
    public synchronized void resetAvatars(long babyId, String userId) {
        if (babyId > 0) {
            if (userId != null) {
                if (!userId.trim().isEmpty()) {
                    this.store.markCreatedByUser(userId);
                    removeCache(babyId);
                    EventBus.getDefault().post(new TorvoVelAvatarsLoadedEvent(babyId));
                    return;
                }
                return;
            }
        }
    }

    /**
     * Answers at once with code 200 when a memory or preference copy exists. Otherwise it requests
     * a page from the stored cursor only to learn the upload path; that page's cursor, items and
     * generating flag are not applied. The callback must not be null, and a non-positive id
     * reports onError(0, null).
     */
    public void fetchUploadPath(long babyId, final ServerCallback<String> callback) {
        if (babyId <= 0) {
            callback.onError(0, null);
            return;
        }
        String cachedUploadPath = getUploadPath(babyId);
        if (!cachedUploadPath.trim().isEmpty()) {
            callback.onSuccess(200, cachedUploadPath);
        } else {
            CollaborationServerFactory.transferRequest(babyId, getSince(babyId), new ServerCallback<TorvoVelAvatars>() {
                @Override
                public void onSuccess(int httpcode, TorvoVelAvatars result) {
                    if (result != null && result.getUpload_path() != null && !result.getUpload_path().trim().isEmpty()) {
                        TorvoVelAvatarManager.this.saveUploadPath(babyId, result.getUpload_path());
                    }
                    // getUploadPath never returns null, so success can carry an empty string when
                    // the server sent no path.
                    callback.onSuccess(httpcode, TorvoVelAvatarManager.this.getUploadPath(babyId));
                }

                @Override
                public void onError(int errorCode, ServerError error) {
                    callback.onError(errorCode, error);
                }
            });
        }
    }

    /**
     * Resumes from the stored cursor without forcing a loaded event, so one is posted only if a
     * page brings items or paging stalls.
     */
    public void fetchLatestAvatars(long babyId) {
        if (babyId <= 0) {
            return;
        }
        fetchAvatars(babyId, getSince(babyId), false);
    }

    /**
     * Fetches one page from the since cursor and recurses while the server reports more, carrying
     * broadcastLoaded forward so that the last page posts one loaded event if any page had items.
     * On error nothing is posted and the cursor stays as it was.
     */
    public final void fetchAvatars(final long babyId, final long since, final boolean broadcastLoadedForFirstPage) {
        CollaborationServerFactory.transferRequest(babyId, since, new ServerCallback<TorvoVelAvatars>() {
            @Override
            public void onSuccess(int httpcode, TorvoVelAvatars response) {
                if (response == null) {
                    return;
                }
                // A missing old state reads as false, so a first response that is already stopped
                // posts no state event.
                boolean isGenerating = !response.getStop_original_generation();
                Boolean oldState = TorvoVelAvatarManager.this.generatingStates.get(Long.valueOf(babyId));
                if (Boolean.TRUE.equals(oldState) != isGenerating) {
                    TorvoVelAvatarManager.this.generatingStates.put(Long.valueOf(babyId), Boolean.valueOf(isGenerating));
                    EventBus.getDefault().post(new BabyAvatarGenerateStateChangeEvent(babyId));
                }
                // The cursor is saved before paging on, so a later fetchLatestAvatars resumes
                // after this page.
                if (response.getNext_since() > 0) {
                    TorvoVelAvatarManager.this.saveSince(babyId, response.getNext_since());
                }
                if (response.getUpload_path() != null && !response.getUpload_path().trim().isEmpty()) {
                    TorvoVelAvatarManager.this.saveUploadPath(babyId, response.getUpload_path());
                }
                boolean broadcastLoaded = broadcastLoadedForFirstPage;
                if (!CollectionUtils.isEmpty(response.getList())) {
                    TorvoVelAvatarManager.this.store.saveAvatars(response.getList());
                    // Saved items make the cached sorted list stale, so it is dropped and rebuilt
                    // on the next read.
                    TorvoVelAvatarManager.this.removeCache(babyId);
                    broadcastLoaded = true;
                }
                if (response.getNext()) {
                    long nextSince = response.getNext_since();
                    // Stop paging when the server does not move the cursor forward.
                    if (nextSince <= since) {
                        // Example: since 100 with next_since 100 ends here, and the loaded event
                        // is posted even if no page had items.
                        EventBus.getDefault().post(new TorvoVelAvatarsLoadedEvent(babyId));
                        return;
                    } else {
                        TorvoVelAvatarManager.this.fetchAvatars(babyId, nextSince, broadcastLoaded);
                        return;
                    }
                }
                if (broadcastLoaded) {
                    EventBus.getDefault().post(new TorvoVelAvatarsLoadedEvent(babyId));
                }
            }

            @Override
            public void onError(int errorCode, ServerError error) {
            }
        });
    }

    /**
     * Builds the list once per baby from the store's active, non-null avatars, sorted by
     * avatarComparator, then caches it. Later calls return that same list object until removeCache
     * runs. A non-positive id gets a fresh empty list that is not cached.
     */
    public synchronized List<TorvoVelAvatar> getActiveAvatars(long babyId) {
        if (babyId <= 0) {
            return new ArrayList();
        }
        List<TorvoVelAvatar> cached = this.avatarCache.get(Long.valueOf(babyId));
        if (cached != null) {
            return cached;
        }
        ArrayList filtered = new ArrayList();
        List<TorvoVelAvatar> all = this.store.getAvatarsByBabyId(babyId);
        if (!CollectionUtils.isEmpty(all)) {
            for (TorvoVelAvatar sticker : all) {
                if (sticker != null && sticker.getActive()) {
                    filtered.add(sticker);
                }
            }
            Collections.sort(filtered, this.avatarComparator);
        }
        // An empty result is cached too, so the store is not queried again until the cache is
        // dropped.
        this.avatarCache.put(Long.valueOf(babyId), filtered);
        return filtered;
    }

    /**
     * Non-AI avatars come before AI ones. AI avatars then sort by score, highest first, and both
     * groups then sort by newest created_at, then by higher usn.
     */
    public final int compareAvatars(TorvoVelAvatar first, TorvoVelAvatar second) {
        boolean firstAi = isAiEmotion(first);
        boolean secondAi = isAiEmotion(second);
        if (firstAi != secondAi) {
            return firstAi ? 1 : -1;
        } else if (firstAi) {
            int scoreCompare = compareScore(first, second);
            if (scoreCompare != 0) {
                return scoreCompare;
            }
            int createdCompare = compareCreatedAt(first, second);
            return createdCompare != 0 ? createdCompare : Long.compare(second == null ? 0 : second.getUsn(), first == null ? 0 : first.getUsn());
        } else {
            int createdCompare = compareCreatedAt(first, second);
            return createdCompare != 0 ? createdCompare : Long.compare(second == null ? 0 : second.getUsn(), first == null ? 0 : first.getUsn());
        }
    }

    /**
     * Compares the trimmed created_at values as text in descending order; a null avatar or date
     * becomes the empty string, which sorts last. Text order follows time order only when the
     * dates share one fixed-width format.
     */
    public final int compareCreatedAt(TorvoVelAvatar first, TorvoVelAvatar second) {
        String secondCreatedAt;
        String firstCreatedAt = first == null ? "" : first.getCreated_at() == null ? "" : first.getCreated_at().trim();
        if (second == null) {
            secondCreatedAt = "";
        } else if (second.getCreated_at() == null) {
            secondCreatedAt = "";
        } else {
            secondCreatedAt = second.getCreated_at().trim();
        }
        return secondCreatedAt.compareTo(firstCreatedAt);
    }

    public final boolean isAiEmotion(TorvoVelAvatar avatar) {
        // True only when the source type, after trimming, equals ai_emotion ignoring case.
        return (avatar == null || avatar.getSource_type() == null || !"ai_emotion".equalsIgnoreCase(avatar.getSource_type().trim())) ? false : true;
    }

    public int getAvatarCount(long babyId) {
        if (babyId <= 0) {
            return 0;
        }
        return getActiveAvatars(babyId).size();
    }

    /**
     * Copies the non-null active avatars, sorts them by score, highest first, and returns at most
     * four in a new list. List.sort is stable, so avatars with equal scores keep their
     * avatarComparator order.
     */
    public List<TorvoVelAvatar> getTopAvatars(long babyId) {
        if (babyId <= 0) {
            return new ArrayList();
        }
        List<TorvoVelAvatar> all = getActiveAvatars(babyId);
        if (CollectionUtils.isEmpty(all)) {
            return new ArrayList();
        }
        ArrayList sorted = new ArrayList();
        for (TorvoVelAvatar avatar : all) {
            if (avatar != null) {
                sorted.add(avatar);
            }
        }
        sorted.sort(this.scoreComparator);
        if (sorted.size() <= 4) {
            return sorted;
        }
        return new ArrayList(sorted.subList(0, 4));
    }

    public TorvoVelAvatar pickRandomAvatar(long babyId, String mood) {
        if (babyId <= 0) {
            return null;
        }
        return pickRandomByMood(getActiveAvatars(babyId), mood);
    }

    /**
     * Checks every cached list first, under the lock that guards the cache, then falls back to the
     * store by id; a null or blank id returns null.
     */
    public TorvoVelAvatar findAvatarById(String avatarId) {
        if (avatarId == null || avatarId.trim().isEmpty()) {
            return null;
        }
        synchronized (this) {
            for (List<TorvoVelAvatar> avatars : this.avatarCache.values()) {
                if (!CollectionUtils.isEmpty(avatars)) {
                    for (TorvoVelAvatar avatar : avatars) {
                        if (avatar != null && avatarId.equals(avatar.getId())) {
                            return avatar;
                        }
                    }
                }
            }
            return this.store.getAvatarById(avatarId);
        }
    }

    /**
     * True only while the last fetch reported generation running and the upload manager still
     * holds a task for this baby.
     */
    public boolean isGenerating(long babyId) {
        if (babyId <= 0) {
            return false;
        }
        return Boolean.TRUE.equals(this.generatingStates.get(Long.valueOf(babyId))) && UploadTaskManager.getInstance().hasBabyTask(babyId);
    }

    /**
     * Ignores blank paths and non-positive ids; a valid path goes to both memory and preferences.
     */
    public void saveUploadPath(long babyId, String uploadPath) {
        if (babyId <= 0 || uploadPath == null || uploadPath.trim().isEmpty()) {
            return;
        }
        this.uploadPaths.put(Long.valueOf(babyId), uploadPath);
        PreferenceStore.getInstance().putString(KEY_UPLOAD_PATH + babyId, uploadPath);
    }

    /**
     * Reads memory first, then preferences, and keeps a saved value in memory; returns the empty
     * string rather than null when no path exists.
     */
    public String getUploadPath(long babyId) {
        if (babyId <= 0) {
            return "";
        }
        String cached = this.uploadPaths.get(Long.valueOf(babyId));
        if (cached != null && !cached.trim().isEmpty()) {
            return cached;
        }
        String saved = PreferenceStore.getInstance().getString(KEY_UPLOAD_PATH + babyId, "");
        if (saved == null || saved.trim().isEmpty()) {
            return "";
        }
        this.uploadPaths.put(Long.valueOf(babyId), saved);
        return saved;
    }

    // Moods to try in order, starting with the requested one.
    public final List<String> getMoodOrder(String mood) {
        // Only happy or funny, trimmed and compared ignoring case, change the order; any other
        // mood, null included, starts at normal. Example: " Funny " gives funny, happy, normal,
        // angry, sad, sleeping.
        LinkedHashSet<String> order = new LinkedHashSet<>();
        if (isHappyMood(mood)) {
            order.addAll(Arrays.asList("happy", "funny", "normal", "angry", "sad", "sleeping"));
        } else if (isFunnyMood(mood)) {
            order.addAll(Arrays.asList("funny", "happy", "normal", "angry", "sad", "sleeping"));
        } else {
            order.addAll(Arrays.asList("normal", "happy", "funny", "angry", "sad", "sleeping"));
        }
        return new ArrayList(order);
    }

    /**
     * Tries the moods in getMoodOrder order and returns a uniformly random avatar from the first
     * mood that has any match. If none of the six moods matches, it picks at random among all
     * non-null avatars; it returns null for an empty source or one that holds only nulls.
     */
    public final TorvoVelAvatar pickRandomByMood(List<TorvoVelAvatar> source, String mood) {
        if (CollectionUtils.isEmpty(source)) {
            return null;
        }
        for (String candidate : getMoodOrder(mood)) {
            ArrayList matched = new ArrayList();
            for (TorvoVelAvatar avatar : source) {
                if (avatar != null && equalsTrimmed(avatar.getMood(), candidate)) {
                    matched.add(avatar);
                }
            }
            if (!matched.isEmpty()) {
                return (TorvoVelAvatar) matched.get(ThreadLocalRandom.current().nextInt(matched.size()));
            }
        }
        ArrayList fallback = new ArrayList();
        for (TorvoVelAvatar avatar : source) {
            if (avatar != null) {
                fallback.add(avatar);
            }
        }
        if (fallback.isEmpty()) {
            return null;
        }
        return (TorvoVelAvatar) fallback.get(ThreadLocalRandom.current().nextInt(fallback.size()));
    }

    public final boolean isHappyMood(String mood) {
        return equalsTrimmed(mood, "happy");
    }

    public final boolean isFunnyMood(String mood) {
        return equalsTrimmed(mood, "funny");
    }

    public final boolean equalsTrimmed(String left, String right) {
        return left != null && right != null && left.trim().equalsIgnoreCase(right.trim());
    }

    /**
     * Defaults to 0, so a baby with no saved cursor is fetched with since 0.
     */
    public final long getSince(long babyId) {
        return PreferenceStore.getInstance().getLong(KEY_AVATAR_SINCE + babyId, 0L);
    }

    public final void saveSince(long babyId, long since) {
        PreferenceStore.getInstance().putLong(KEY_AVATAR_SINCE + babyId, since);
    }

    /**
     * Synchronized so that it shares the lock that guards every other avatarCache access.
     */
    public final synchronized void removeCache(long babyId) {
        this.avatarCache.remove(Long.valueOf(babyId));
    }
}
