/*
 * Builds, for one baby, the list of age buckets and calendar years that contain timeline events,
 * and turns an age or year into a millisecond range for paging events. load fills ages and years
 * from a stored index in BookDataSourceCache when version, birthday and age-zero mode match.
 * Otherwise it probes each candidate range with a one-event query and stores the result back.
 * getAges and getYears rebuild through refreshIfStale once the cache's version for the baby moves.
 * Every event query goes through BookDataSourceCache.loadTimeline, so probes and page loads share
 * its timeline cache.
 */
package com.seltanex.soltefen.views.printbooks.data.local;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;

import app.babies.BabyCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Local timeline index scoped to one baby.
 */
public final class BabyTimelineIndex {

    public final long babyId;
    public final boolean useBirthdayAsAgeZero;
    public final List<Integer> ages = new ArrayList<>();
    public final List<Integer> years = new ArrayList<>();
    /**
     * Version of BookDataSourceCache that ages and years were built from; it stays -1 until the
     * first load.
     */
    public long loadedVersion = -1;
    public boolean loaded;

    public BabyTimelineIndex(long babyId) {
        this(babyId, true);
    }

    public BabyTimelineIndex(long babyId, boolean useBirthdayAsAgeZero) {
        this.babyId = babyId;
        this.useBirthdayAsAgeZero = useBirthdayAsAgeZero;
    }

    public long getBabyId() {
        return babyId;
    }

    public Long getBirthdayMillis() {
        Baby baby = BabyCache.getInstance().getBaby(babyId);
        Date birthday = baby == null ? null : baby.getBirthday();
        return birthday == null ? null : birthday.getTime();
    }

    public synchronized List<Integer> getAges() {
        refreshIfStale();
        return new ArrayList<>(ages);
    }

    public synchronized List<Integer> getYears() {
        refreshIfStale();
        return new ArrayList<>(years);
    }

    public final synchronized void refreshIfStale() {
        // Reloads on first use, or after BookDataSourceCache has bumped this baby's version, which
        // every invalidation for the baby does.
        if (!loaded || loadedVersion != BookDataSourceCache.getInstance().currentVersion(babyId)) {
            load();
        }
    }

    // Age -1 covers everything before the birthday
    public final long[] getRangeMillis(int age, boolean useBirthdayAsAgeZero) {
        // Without a birthday, or for an age below -1, the result is {0, 0}, which loadRangeEvents
        // reads as an empty range because start equals end.
        Baby baby = BabyCache.getInstance().getBaby(babyId);
        Date birthday = baby == null ? null : baby.getBirthday();
        if (birthday == null || age < -1) {
            return new long[]{0, 0};
        }

        Calendar ageZero = Calendar.getInstance();
        ageZero.setTime(birthday);

        // Buckets start at midnight of the birthday in the default time zone, so each one begins
        // on a day boundary.
        ageZero.set(Calendar.HOUR_OF_DAY, 0);
        ageZero.set(Calendar.MINUTE, 0);
        ageZero.set(Calendar.SECOND, 0);
        ageZero.set(Calendar.MILLISECOND, 0);

        if (age == -1) {
            return new long[]{Long.MIN_VALUE, ageZero.getTimeInMillis()};
        }

        Calendar startCalendar = (Calendar) ageZero.clone();
        startCalendar.add(Calendar.YEAR, age);
        // With useBirthdayAsAgeZero, every end and every start after age 0 moves one day later.
        // For birthday B, age 0 runs from B to B + 1 year + 1 day, and age 1 from there to B + 2
        // years + 1 day, so buckets meet without gap or overlap and the birthday day belongs to
        // the earlier age. Without the flag, age N is B + N years to B + N + 1 years.
        if (useBirthdayAsAgeZero && age > 0) {
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Calendar endCalendar = (Calendar) ageZero.clone();
        endCalendar.add(Calendar.YEAR, age + 1);
        if (useBirthdayAsAgeZero) {
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return new long[]{
                startCalendar.getTimeInMillis(),
                endCalendar.getTimeInMillis()
        };
    }

    public List<NEvents> loadRangeEvents(int age, int offset, int limit, boolean useBirthdayAsAgeZero) {
        long[] range = getRangeMillis(age, useBirthdayAsAgeZero);
        long startGmt = range[0];
        long endGmt = range[1];
        if (startGmt == endGmt) {
            return new ArrayList<>();
        }

        return loadEvents(startGmt, endGmt, offset, limit);
    }

    public final List<NEvents> loadEvents(long startGmt, long endGmt, int offset, int limit) {
        if (limit <= 0) {
            return new ArrayList<>();
        }

        return BookDataSourceCache.getInstance().loadTimeline(babyId, startGmt, endGmt,
                Math.max(0, offset), limit);
    }

    public long[] getYearRange(boolean fullYear, int year, boolean useBirthdayAsAgeZero) {
        if (!fullYear) {
            return getRangeMillis(year, useBirthdayAsAgeZero);
        }

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the range runs from local midnight on the
        // first of January of year to the same moment a year later.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        long start = calendar.getTimeInMillis();

        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.YEAR, 1);
        return new long[]{start, next.getTimeInMillis()};
    }

    public List<NEvents> loadYearEvents(int year, int offset, int limit) {
        long[] range = getYearRange(true, year, useBirthdayAsAgeZero);
        return loadEvents(range[0], range[1], offset, limit);
    }

    public NEvents getEvent(String eventId) {
        if (eventId == null || eventId.trim().isEmpty()) {
            return null;
        }

        // The version is read before the lookup, so an event loaded from the source is cached only
        // if no invalidation for this baby happened while it loaded.
        BookDataSourceCache cache = BookDataSourceCache.getInstance();
        long version = cache.currentVersion(babyId);
        NEvents cached = cache.getEvent(babyId, eventId);
        if (cached != null) {
            return cached;
        }
        NEvents loaded = PrintBooksLocalTimelineSource.getEventForBaby(babyId, eventId);
        cache.cacheEventIfVersion(babyId, version, loaded);
        return loaded;
    }

    public synchronized void load() {
        ages.clear();
        years.clear();

        Baby baby = BabyCache.getInstance().getBaby(babyId);
        Date birthday = baby == null ? null : baby.getBirthday();
        // A missing birthday is keyed as 0, so adding or changing the birthday makes the stored
        // index miss and forces a rebuild.
        long birthdayMillis = birthday == null ? 0 : birthday.getTime();
        BookDataSourceCache cache = BookDataSourceCache.getInstance();
        long version = cache.currentVersion(babyId);
        BookDataSourceCache.CachedIndex cached = cache.getCachedResult(babyId, version,
                useBirthdayAsAgeZero, birthdayMillis);
        if (cached != null) {
            ages.addAll(cached.primaryRanges);
            years.addAll(cached.secondaryRanges);
            loadedVersion = version;
            loaded = true;
            return;
        }
        List<Integer> allYears = PrintBooksLocalTimelineSource.getEventYears(babyId);

        if (birthday == null) {
            years.addAll(allYears);
        } else {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(birthday);
            // Only years from ten years before the birth year up to the current year are kept;
            // without a birthday every year from the source is kept.
            int startYear = startCalendar.get(Calendar.YEAR) - 10;
            int endYear = Calendar.getInstance().get(Calendar.YEAR);

            for (Integer year : allYears) {
                if (year != null && year >= startYear && year <= endYear) {
                    years.add(year);
                }
            }
        }

        // Age -1 is listed when at least one event lies before birthday midnight; the probe asks
        // for a single event.
        if (birthday != null && !loadRangeEvents(-1, 0, 1, useBirthdayAsAgeZero).isEmpty()) {
            ages.add(-1);
        }

        // The TreeSet removes duplicates and sorts, so ages ends up as -1, if present, followed by
        // ascending ages.
        Set<Integer> eventAges = new TreeSet<>();
        for (Integer age : PrintBooksLocalTimelineSource.getBabyAgeYears(babyId)) {
            if (age != null && age >= 0) {
                eventAges.add(age);
                // The preceding age is probed too, because the one-day shift above can place an
                // event on a birthday into the earlier bucket. Each candidate is then kept only if
                // its own range holds an event.
                if (age > 0) {
                    eventAges.add(age - 1);
                }
            }
        }
        for (Integer age : eventAges) {
            if (!loadRangeEvents(age, 0, 1, useBirthdayAsAgeZero).isEmpty()) {
                ages.add(age);
            }
        }
        cache.cacheResult(babyId, version, useBirthdayAsAgeZero, birthdayMillis, ages, years);
        loadedVersion = version;
        loaded = true;
    }
}
