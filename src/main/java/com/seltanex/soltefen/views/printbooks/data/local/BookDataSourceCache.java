/*
 * Process-wide cache for print-book timeline data, keyed per baby by a version number that each
 * invalidation increments. Three LRU maps hold built age and year indexes, pages of events by
 * window, offset and limit, and single events by baby and id. Writers pass the version they read
 * before loading, and data is stored only if that version is still current. Data loaded across an
 * invalidation is still returned but not kept. A BookSourceChangedEvent runs invalidateEvent for
 * each changed event.
 */
package com.seltanex.soltefen.views.printbooks.data.local;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.event.BookSourceChangedEvent;
import com.seltanex.soltefen.events.EventDBEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class BookDataSourceCache {
    /**
     * Created when the class initialises, so the event bus registration in the constructor happens
     * for the singleton at that point.
     */
    public static final BookDataSourceCache INSTANCE = new BookDataSourceCache();
    private static final int MAX_TIMELINE_EVENTS = 600;

    /**
     * Per-baby version counters; an entry is created at 0 on first read and is only ever
     * incremented.
     */
    public final Map<Long, Long> versions = new LinkedHashMap<>();
    public final Map<QueryKey, CachedIndex> resultCache = lruMap(8);
    /**
     * Holds at most 12 pages, and trimTimelines also drops pages until their events total at most
     * 600.
     */
    public final Map<TimelineKey, List<NEvents>> timelineCache = lruMap(12);
    public final Map<EventKey, NEvents> eventCache = lruMap(MAX_TIMELINE_EVENTS);

    public BookDataSourceCache() {
        eventbus.EventBus.getDefault().register(this);
    }

    public static BookDataSourceCache getInstance() {
        return INSTANCE;
    }

    public synchronized long currentVersion(long babyId) {
        return getVersion(babyId);
    }

    public synchronized CachedIndex getCachedResult(long babyId, long version, boolean useBirthday, long birthdayMillis) {
        return resultCache.get(new QueryKey(babyId, version, useBirthday, birthdayMillis));
    }

    public synchronized void cacheResult(long babyId, long version, boolean useBirthday, long birthdayMillis,
                                         List<Integer> primaryRanges, List<Integer> secondaryRanges) {
        // A result built from an older version is dropped, since an invalidation has already
        // happened for this baby.
        if (version != getVersion(babyId)) {
            return;
        }
        resultCache.put(new QueryKey(babyId, version, useBirthday, birthdayMillis),
                new CachedIndex(primaryRanges, secondaryRanges));
    }

    /**
     * Checks the cache under the lock, then queries the source outside it so a slow read does not
     * block other callers. It locks again to store the page and its events. Callers always get a
     * fresh list, so they cannot change cached pages.
     */
    public List<NEvents> loadTimeline(long babyId, long startGmt, long endGmt, int offset, int limit) {
        TimelineKey key;
        synchronized (this) {
            key = new TimelineKey(babyId, getVersion(babyId), startGmt, endGmt, Math.max(0, offset), limit);
            List<NEvents> cached = timelineCache.get(key);
            if (cached != null) {
                return new ArrayList<>(cached);
            }
        }

        List<NEvents> loaded = PrintBooksLocalTimelineSource.getEventsInRange(babyId, startGmt, endGmt,
                Math.max(0, offset), limit);
        if (loaded == null) {
            loaded = new ArrayList<>();
        }
        List<NEvents> cacheValue = new ArrayList<>(loaded);
        synchronized (this) {
            // Only cache if no invalidation happened while loading
            if (key.version != getVersion(babyId)) {
                return cacheValue;
            }
            timelineCache.put(key, cacheValue);
            // Each event on the page is also put in eventCache, so later getEvent calls for those
            // ids need no source query.
            for (NEvents event : cacheValue) {
                cacheEvent(event);
            }
            trimTimelines();
        }
        return new ArrayList<>(cacheValue);
    }

    public synchronized NEvents getEvent(long babyId, String eventId) {
        return eventCache.get(new EventKey(babyId, eventId));
    }

    public synchronized boolean cacheEventIfVersion(long babyId, long version, NEvents event) {
        if (getVersion(babyId) != version) {
            return false;
        }
        cacheEvent(event);
        return true;
    }

    public synchronized void cacheEvent(NEvents event) {
        if (event == null || event.id == null || event.id.trim().isEmpty()) {
            return;
        }
        eventCache.put(new EventKey(event.baby_id, event.id), event);
    }

    /**
     * Removes every page of this exact window for the baby, whatever its offset and limit;
     * overlapping but different windows stay.
     */
    public synchronized void evictTimelines(long babyId, long startGmtInclusive, long endGmtExclusive) {
        timelineCache.keySet().removeIf(key ->
                matchesKey(babyId, startGmtInclusive, endGmtExclusive, key));
    }

    /**
     * Priority 200 with POSTING delivery runs this on the posting thread, ahead of lower-priority
     * subscribers delivered the same way.
     */
    @Subscribe(priority = 200, threadMode = ThreadMode.POSTING)
    public void onBookSourceChanged(BookSourceChangedEvent event) {
        for (NEvents changedEvent : event.events) {
            invalidateEvent(new EventDBEvent(0, changedEvent));
        }
    }

    // Bumps the baby's version and drops cached timelines that may contain the changed event
    public final void invalidateEvent(EventDBEvent event) {
        // A change that carries no event does nothing, so the version is not bumped.
        if (event.events == null) {
            return;
        }
        synchronized (this) {
        long babyId = event.events.baby_id;
            long eventGmt = event.events.taken_at_gmt;
            // Bumping first makes any store that read the older version skip caching its result.
            // Every built index for the baby is then dropped.
            versions.put(babyId, getVersion(babyId) + 1);
            resultCache.keySet().removeIf(key -> matchesBaby(babyId, key));

            Set<TimelineKey> impactedKeys = new HashSet<>();
            // The cached copy must be read before the eventCache removal at the end, because its
            // old timestamp marks the window the event may be leaving.
            NEvents cachedEvent = event.eventId == null ? null
                    : eventCache.get(new EventKey(babyId, event.eventId));
            for (Map.Entry<TimelineKey, List<NEvents>> entry : timelineCache.entrySet()) {
                TimelineKey key = entry.getKey();
                if (key.babyId != babyId) {
                    continue;
                }
                boolean includedInWindow = entry.getValue().stream().anyMatch(it -> sameEventId(event, it));
                boolean oldWindow = cachedEvent != null
                        && cachedEvent.taken_at_gmt >= key.startGmt
                        && cachedEvent.taken_at_gmt < key.endGmt;
                // A window is hit when the new time is unknown (zero or below), when the new or
                // old time falls in [startGmt, endGmt), or when the page already holds the event's
                // id. Example: an event moves from time 100 to 500, so pages for [0, 200) and
                // [400, 600) are dropped while [200, 400) stays.
                if (eventGmt <= 0
                        || (eventGmt >= key.startGmt && eventGmt < key.endGmt)
                        || oldWindow
                        || includedInWindow) {
                    impactedKeys.add(key);
                }
            }

            // Removal is by range, so every offset and limit page of an impacted window goes.
            // Since TimelineKey equality ignores the version, pages of untouched windows keep
            // matching lookups after the bump.
            timelineCache.keySet().removeIf(it -> containsRange(impactedKeys, it));
            if (event.eventId != null) {
                eventCache.remove(new EventKey(babyId, event.eventId));
            }
        }
    }

    /**
     * Every call in this class is made while holding the instance lock, which these plain maps
     * rely on.
     */
    public final long getVersion(long babyId) {
        Long version = versions.get(babyId);
        if (version == null) {
            version = 0L;
            versions.put(babyId, version);
        }
        return version;
    }

    // Drops least recently used timelines until the total event count fits
    public final void trimTimelines() {
        // Sums events over all pages, then drops the least recently accessed page first, always
        // keeping one, so a single page over 600 stays. Example: pages of 300, 250 and 100 total
        // 650, so the eldest, 300, goes and 350 remain.
        int total = 0;
        for (List<NEvents> value : timelineCache.values()) {
    total += value.size();
        }
        while (total > MAX_TIMELINE_EVENTS && timelineCache.size() > 1) {
            TimelineKey eldest = timelineCache.keySet().iterator().next();
            List<NEvents> removed = timelineCache.remove(eldest);
            if (removed != null) {
                total -= removed.size();
            }
        }
    }

    public static <K, V> Map<K, V> lruMap(int maxSize) {
        // The third argument selects access order, and removeEldestEntry runs after each put, so
        // inserting entry maxSize + 1 evicts the least recently accessed one.
        return new LinkedHashMap<K, V>(maxSize, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public static final class QueryKey {
        public final long babyId;
        public final long version;
        public final boolean useBirthday;
        /**
         * The birthday is part of the key, so a changed birthday misses rather than reusing ages
         * built from the old one.
         */
        public final long birthdayMillis;

        public QueryKey(long babyId, long version, boolean useBirthday, long birthdayMillis) {
            this.babyId = babyId;
            this.version = version;
            this.useBirthday = useBirthday;
            this.birthdayMillis = birthdayMillis;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof QueryKey)) return false;
            QueryKey key = (QueryKey) object;
            return babyId == key.babyId
                    && version == key.version
                    && useBirthday == key.useBirthday
                    && birthdayMillis == key.birthdayMillis;
        }

        @Override
        public int hashCode() {
            int result = hashLong(babyId);
            result = 31 * result + hashLong(version);
            result = 31 * result + (useBirthday ? 1 : 0);
            return 31 * result + hashLong(birthdayMillis);
        }
    }

    public static final class CachedIndex {
        public final List<Integer> primaryRanges;
        public final List<Integer> secondaryRanges;

        public CachedIndex(List<Integer> primaryRanges, List<Integer> secondaryRanges) {
            // Copies both lists, so changes to the caller's lists after storing do not alter the
            // cached index.
            this.primaryRanges = new ArrayList<>(primaryRanges);
            this.secondaryRanges = new ArrayList<>(secondaryRanges);
        }
    }

    /** Equality ignores the version. */
    public static final class TimelineKey {
        public final long babyId;
        /**
         * Carried for the version recheck in loadTimeline, but left out of equals and hashCode.
         */
        public final long version;
        public final long startGmt;
        public final long endGmt;
        public final int offset;
        public final int limit;

        public TimelineKey(long babyId, long version, long startGmt, long endGmt, int offset, int limit) {
            this.babyId = babyId;
            this.version = version;
            this.startGmt = startGmt;
            this.endGmt = endGmt;
            this.offset = offset;
            this.limit = limit;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof TimelineKey)) return false;
            TimelineKey key = (TimelineKey) object;
            return babyId == key.babyId && startGmt == key.startGmt && endGmt == key.endGmt
                    && offset == key.offset
                    && limit == key.limit;
        }

        @Override
        public int hashCode() {
            int result = hashLong(babyId);
            result = 31 * result + hashLong(startGmt);
            result = 31 * result + hashLong(endGmt);
            result = 31 * result + offset;
            return 31 * result + limit;
        }
    }

    public static final class EventKey {
        public final long babyId;
        public final String eventId;

        public EventKey(long babyId, String eventId) {
            this.babyId = babyId;
            this.eventId = eventId;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof EventKey)) return false;
            EventKey key = (EventKey) object;
            return babyId == key.babyId && eventId.equals(key.eventId);
        }

        @Override
        public int hashCode() {
            return 31 * hashLong(babyId) + eventId.hashCode();
        }
    }

    public static int hashOf(long value) {
        return hashLong(value);
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static boolean matchesKey(long babyId, long startGmt, long endGmt, TimelineKey key) {
        return key.babyId == babyId && key.startGmt == startGmt && key.endGmt == endGmt;
    }

    public static boolean matchesBaby(long babyId, QueryKey key) {
        return key.babyId == babyId;
    }

    public static boolean sameEventId(EventDBEvent changed, NEvents cached) {
        // A change without an id never matches by id, so only timestamps can mark its windows.
        return changed.eventId != null && changed.eventId.equals(cached.id);
    }

    public static boolean sameTimelineRange(TimelineKey first, TimelineKey second) {
        return first.babyId == second.babyId && first.startGmt == second.startGmt && first.endGmt == second.endGmt;
    }

    public static boolean containsRange(Set<TimelineKey> ranges, TimelineKey key) {
        return ranges.stream().anyMatch(it -> sameTimelineRange(key, it));
    }
}
