/*
 * Reads and writes NEvents rows in the local offline cache through the ORMLite DAO that
 * OfflineDataCacheHelper supplies, building filtered queries by baby, layout, active flag and the
 * taken_at_gmt time. Each method takes a helper from the caller or opens one, and closes only a
 * helper it opened itself. Writes lock this instance, then post BookSourceChangedEvent and
 * EventDBEvent on the default event bus so listeners can refresh. Most methods catch failures and
 * print them, returning null, 0 or false in their place. Two save paths also reset the database
 * after certain insert errors.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.event.BookSourceChangedEvent;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import prefs.PreferenceStore;

import app.offlinecache.OfflineDataCacheHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.babies.BabyCache;

import view.Logger2;

import analytics.EventTracker;

import eventbus.EventBus;

import collection.CollectionUtils2;

import config.BuildFlags;

/**
 * Every write method locks this instance, through synchronized(this) or a synchronized method, so
 * writes through one instance run one at a time. saveEventsInBatch has no lock of its own and is
 * called by insertEvents while the lock is held. Reads take no lock.
 */
public final class EventOfflineDao {

    /**
     * Ownership rule shared by every method that takes a helper: when the caller passes null, the
     * shared instance is fetched here, and the method must close it in its finally block. A helper
     * the caller passed in is left open for the caller to close.
     */
    public final OfflineDataCacheHelper openIfNull(OfflineDataCacheHelper offlineDataCacheHelper){
        if (offlineDataCacheHelper == null){
            return OfflineDataCacheHelper.getInstance();
        }
        return offlineDataCacheHelper;
    }
    /**
     * Selects active events with layout "rich_text" or "text" on the given day and month for one
     * baby. It returns null, not an empty list, both when no row matches and when the query
     * throws.
     */
    public List<NEvents> getTextEvents(OfflineDataCacheHelper helper, int month, int day, long babyId) {
        List<NEvents> eventsList = null;
        OfflineDataCacheHelper currentHelper = null;
        try {

            currentHelper = openIfNull(helper);
            Dao<NEvents, String> dao = currentHelper.getNEventsDao();
            QueryBuilder<NEvents, String> qb = dao.queryBuilder();

            Where<NEvents, String> where = qb.where();

            where.in("layout",
                    Arrays.asList("rich_text", "text"))
                    .and().eq("days", day)
                    .and().eq("months", month)
                    .and().eq("baby_id", babyId)
                    .and().eq("active", true);

            // No orderBy is set, so row order is whatever the database returns.
            eventsList = dao.query(qb.prepare());

            if (eventsList != null && eventsList.size() > 0) {
                return eventsList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // helper == null means this method opened currentHelper through openIfNull, so it
            // closes it. A helper the caller supplied stays open.
            if (helper == null && currentHelper != null) {
                currentHelper.close();
            }
        }
        return null;
    }

    /**
     * Selects active "collection", "picture" or "video" events on the given day and month for one
     * baby. As in getTextEvents, null stands for both no match and failure.
     */
    public List<NEvents> getMediaEvents(OfflineDataCacheHelper helper, int month, int day, long babyId) {
        List<NEvents> eventsList = null;
        OfflineDataCacheHelper currentHelper = null;
        try {
            currentHelper = openIfNull(helper);
            Dao<NEvents, String> dao = currentHelper.getNEventsDao();
            QueryBuilder<NEvents, String> qb = dao.queryBuilder();

            // The layout alternatives and the day/month/baby/active chain are built as two
            // separate clause groups. where.and(where, where) then takes the two groups from
            // ORMLite's clause stack and joins them with AND, so the OR over layouts stays grouped
            // and does not absorb the other conditions.
            Where<NEvents, String> where = qb.where();

            where.eq("layout", "collection")
                    .or().eq("layout", "picture")
                    .or().eq("layout", "video");
            where.eq("days", day)
                    .and().eq("months", month).and().eq("baby_id", babyId).and().eq("active", true);
            where.and(where, where);

            eventsList = dao.query(qb.prepare());

            if (eventsList != null && eventsList.size() > 0) {
                return eventsList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper == null && currentHelper != null) {
                currentHelper.close();
            }
        }
        return null;
    }

    /**
     * Takes element 0 of getMediaEvents, and that query has no ordering, so "first" is only the
     * database's return order, not the earliest or latest event.
     */
    public NEvents getFirstMediaEvent(OfflineDataCacheHelper helper, int month, int day, long babyId) {
        List<NEvents> eventsList = getMediaEvents(helper, month, day, babyId);
        if (eventsList != null && eventsList.size() > 0) {
            return eventsList.get(0);
        } else {
            return null;
        }
    }


    /**
     * Returns the newest active event for the baby whose layout is not "milestone" and whose
     * relations differ from the media_is_public string resource, or null when none exists or the
     * query fails.
     */
    public NEvents getMilestoneEvent(long baby_id) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();
            queryBuilder.where().eq("baby_id", baby_id)
                    .and().eq("active", true)
                    .and().ne("layout", "milestone")
                    .and().ne("relations", Global.getStringResource(R.string.media_is_public));
            queryBuilder.orderBy("taken_at_gmt", false);//时间大的排在前面
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This method always opens its own helper from getInstance, so it closes it without
            // checking ownership.
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Finds an active media event ("collection", "picture" or "video") for the baby whose
     * taken_at_gmt falls on the local calendar day that holds the given instant. The same
     * two-group AND as getMediaEvents is used.
     */
    public NEvents findEventOnDay(OfflineDataCacheHelper helper, long day, long babyId) {
        OfflineDataCacheHelper currentHelper = null;
        try {
            currentHelper = openIfNull(helper);
            Dao<NEvents, String> dao = currentHelper.getNEventsDao();
            QueryBuilder<NEvents, String> qb = dao.queryBuilder();

            Where<NEvents, String> where = qb.where();

            where.eq("layout", "collection")
                    .or().eq("layout", "picture")
                    .or().eq("layout", "video");
            // The window starts at the local-time start of the day holding the given instant, with
            // hour, minute, second and millisecond cleared, and spans 24 * 60 * 60 * 1000 = 86,400,000 ms.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            where.between("taken_at_gmt", c.getTimeInMillis(), c.getTimeInMillis() + 24 * 60 * 60 * 1000)
                    .and().eq("baby_id", babyId).and().eq("active", true);
            where.and(where, where);

            // between is inclusive at both ends. For an instant of 14:20 local time, the bounds
            // are 00:00 that day and 00:00 the next day, so an event at exactly the next midnight
            // also matches. queryForFirst returns one row in database order, not necessarily the
            // earliest one.
            NEvents event = dao.queryForFirst(qb.prepare());
            return event;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper == null && currentHelper != null) {
                currentHelper.close();
            }
        }
        return null;
    }


    /**
     * An empty or null id returns null at once, without opening a helper.
     */
    public NEvents getEventById(OfflineDataCacheHelper helper, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        NEvents event = null;
        OfflineDataCacheHelper currentHelper = null;
        try {
            currentHelper = openIfNull(helper);
            // Throwable is caught here rather than Exception, so errors from the DAO also end in a
            // null result.
            event = (NEvents) currentHelper.getNEventsDao().queryForId(id);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (helper == null && currentHelper != null) {
                currentHelper.close();
            }
        }
        return event;
    }

    /**
     * Unpaged form: passing pageNum 0 skips ordering, limit and offset entirely.
     */
    public List<NEvents> getEventsInRange(long baby_id, long startTime, long endTime) {
        return queryEventsInRange(baby_id, startTime, endTime, 0, 0);
    }

    /**
     * Returns active events for the baby with startTime <= taken_at_gmt < endTime and a non-empty
     * layoutDetailIds. Ordering and paging apply only when pageNum is 1 or more.
     */
    public List<NEvents> queryEventsInRange(long baby_id, long startTime, long endTime, int pageSize, int pageNum) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();

            // Pages are 1-based. With pageSize 20 and pageNum 3 the query takes 20 rows from
            // offset (3 - 1) * 20 = 40. The cast to long happens before the multiply, so large
            // page numbers do not overflow int. A negative pageSize is clamped to 0.
            if (pageNum > 0) {
                queryBuilder.orderBy("taken_at_gmt", true)
                        .limit((long) Math.max(0, pageSize))
                        .offset((long) (pageNum - 1) * Math.max(0, pageSize));
            }

            Where<NEvents, String> where = queryBuilder.where();

            // The half-open bound (ge start, lt end) lets adjacent ranges share an endpoint
            // without returning one event twice.
            return nEventsDao.query(where.eq("baby_id", baby_id).and()
                    .eq("active", true)
                    .and().ge("taken_at_gmt", startTime)
                    .and().lt("taken_at_gmt", endTime)
                    .and().ne("layoutDetailIds", "")
                    .prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                // Close is wrapped in its own try so that a failing close is printed instead of
                // replacing the returned list.
                try {
                    helper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the id of the newest active media event for the baby taken strictly before takenAt,
     * skipping rows whose relations equal the media_is_public string. It returns null when none is
     * found or on failure.
     */
    public String findEventIdByTakenAt(long baby_id, long takenAt) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            NEvents event;
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();
            Where<NEvents, String> where = queryBuilder.where();
            where.eq("baby_id", baby_id)
                    .and().eq("active", true)
                    .and().ne("relations", Global.getStringResource(R.string.media_is_public))
                    .and().lt("taken_at_gmt", takenAt);
            where.and(where, where.in("layout", "picture", "video", "collection"));
            // The "in" clause, created as the argument, becomes the second group on the stack, and
            // and(...) joins it with the chain above. Descending order makes queryForFirst the
            // closest earlier event.
            event = queryBuilder.orderBy("taken_at_gmt", false).queryForFirst();
            return (event == null ? null : event.id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Returns every active event for the baby with one of the six listed layouts, unordered. It
     * returns null only on failure, and an empty list when none match.
     */
    public List<NEvents> getCollectionEvents(long baby_id) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();
            queryBuilder.where().eq("baby_id", baby_id).and().eq("active", true)
                    .and().in("layout", "collection",
                    "picture",
                    "video",
                    "vip_video",
                    "pgraphy_birthday",
                    "pgraphy_birthday_primal");
            return nEventsDao.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Counts active, non-local media events for the baby taken strictly after updatedAt, again
     * excluding rows whose relations equal the media_is_public string.
     */
    public long countEventsBefore(long baby_id, long updatedAt) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();
            Where<NEvents, String> where = queryBuilder.where();
            where.eq("baby_id", baby_id)
                    .and().eq("active", true)
                    .and().ne("relations", Global.getStringResource(R.string.media_is_public))
                    .and().eq("isLocal", false)
                    .and().gt("taken_at_gmt", updatedAt);
            where.and(where, where.in("layout", "picture", "video", "collection"));
            // A failure returns 0 from the method end, the same value as an empty match.
            return queryBuilder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return 0;
    }

    /**
     * Returns active, non-local media events for the baby with updated_at_in_db strictly greater
     * than updatedAt, a non-empty layoutDetailIds and days > 0. This is the set changed since a
     * stored update marker.
     */
    public List<NEvents> getEventsUpdatedSince(long baby_id, long updatedAt) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();

            Where<NEvents, String> where = queryBuilder.where();

            return nEventsDao.query(where.eq("baby_id", baby_id)
                    .and().eq("isLocal", false)
                    .and().ne("layoutDetailIds", "")
                    .and().gt("days", 0)
                    .and().in("layout", "picture", "video", "collection")
                    .and().gt("updated_at_in_db", updatedAt)
                    .and().eq("active", true)
                    .prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                try {
                    helper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the largest updated_at_in_db among all of the baby's rows, inactive ones included,
     * or null when the baby has no rows or the query fails.
     */
    public Double getLatestUpdatedAt(long baby_id) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();

            Where<NEvents, String> where = queryBuilder.where();
            where.eq("baby_id", baby_id);

            queryBuilder.orderBy("updated_at_in_db", false);
            queryBuilder.limit(1L);

            List<NEvents> list = nEventsDao.query(queryBuilder.prepare());
            return (list.size() > 0 ? list.get(0).updated_at_in_db : null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Builds the baby's timeline: active events other than "milestone", newest first, narrowed by
     * the Baby record's account state. Failures are retried before falling back to null.
     */
    public List<NEvents> getBabyMilestones(long baby_id) {
        OfflineDataCacheHelper helper = null;
        int state = 0;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();

            Where<NEvents, String> where = queryBuilder.where();
            where.and(where.eq("baby_id", baby_id), where.eq("active", true));
            where.and().notIn("layout", "milestone");

            // The extra time filters apply only when the cached Baby exists and isBaby() is true.
            // Otherwise every active non-milestone event is returned.
            Baby baby = BabyCache.getInstance().getBaby(baby_id);
            if (baby != null && baby.isBaby()) {
                // For a non-VIP baby with deleted_before set, only events at or after that cutoff
                // survive. deleted_before is multiplied by 1000 to compare with millisecond times,
                // so 1,600,000,000 becomes 1,600,000,000,000.
                if (!baby.isVipAccount() && baby.deleted_before > 0) {
                    where.and().ge("taken_at_gmt", baby.deleted_before * 1000l);
                } else {
                    // When the no-view flag is set and both VIP dates exist, events inside the VIP
                    // window are dropped. Only taken_at_gmt after vip_end_at or before
                    // vip_start_at is kept, and both bounds themselves are excluded. The inner
                    // or(...) joins the two comparisons, and the outer and(...) attaches that
                    // group to the earlier clauses.
                    if (Global.isNoViewFlagSet(baby_id) && baby.vip_start_at != null && baby.vip_end_at != null) {
                        where.and(where, where.or(
                                where.gt("taken_at_gmt", baby.vip_end_at.getTime()),
                                where.lt("taken_at_gmt", baby.vip_start_at.getTime())));
                    }
                }
            }

            // Descending order puts the most recent event first in the returned list.
            queryBuilder.orderBy("taken_at_gmt", false);

            // the query is retried up to two more times when it fails
            List<NEvents> result;
            // The first attempt returns straight out of the method. state records how far the
            // retries went: 1 when the second try succeeded, 2 when the third did, 3 when all
            // failed and result is null.
            try {
                return nEventsDao.query(queryBuilder.prepare());
            } catch (Throwable e) {
                try {
                    result = nEventsDao.query(queryBuilder.prepare());
                    state = 1;
                } catch (Throwable e1) {
                    try {
                        result = nEventsDao.query(queryBuilder.prepare());
                        state = 2;
                    } catch (Throwable e2) {
                        state = 3;
                        result = null;
                    }
                }
            }

            // In debug builds, an empty or null timeline logs the baby id, the total row count of
            // the events table and the Baby object, to tell a truly empty table from a
            // filtered-out one.
            if (BuildFlags.DEBUG && CollectionUtils2.isNullOrEmpty(result)) {
                Logger2.logError("H4c", "FK:" + baby_id + '=' + helper.getNEventsDao().countOf() + '=' + baby);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.trackFailureEvent("A_Timeline_NULL", "ERR:" + e.getMessage());
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        // Reached only when the outer catch ran, because every successful path has returned above.
        // It reports the retry state that was recorded before that later exception.
        if (state > 0) {
            EventTracker.trackFailureEvent("A_Timeline_Fix", "ERR:" + state);
        }
        return null;
    }

    /**
     * Same filters and ordering as getBabyMilestones, capped at limit rows and with no retry. The
     * time filters here need only a cached Baby, not isBaby().
     */
    public List<NEvents> getMilestonesLimited(long baby_id, int limit) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();

            Where<NEvents, String> where = queryBuilder.where();
            where.and(where.eq("baby_id", baby_id), where.eq("active", true));
            where.and().notIn("layout", "milestone");

            Baby baby = BabyCache.getInstance().getBaby(baby_id);
            if (baby != null) {
                if (!baby.isVipAccount() && baby.deleted_before > 0) {
                    where.and().ge("taken_at_gmt", baby.deleted_before * 1000l);
                } else {
                    if (Global.isNoViewFlagSet(baby_id) && baby.vip_start_at != null && baby.vip_end_at != null) {
                        where.and(where, where.or(
                                where.gt("taken_at_gmt", baby.vip_end_at.getTime()),
                                where.lt("taken_at_gmt", baby.vip_start_at.getTime())));
                    }
                }
            }

            // limit plus descending order yields the newest limit events. For example, limit 5
            // returns the five most recent.
            queryBuilder.limit((long) limit);
            queryBuilder.orderBy("taken_at_gmt", false);//时间大的排在前面

            return nEventsDao.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Returns the earliest active media event for the baby taken strictly after takenAtTime,
     * skipping rows whose relations equal the media_is_public string. It is the neighbour on the
     * later side of the given time.
     */
    public NEvents findEventBefore(long baby_id, long takenAtTime) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();

            Where<NEvents, String> where = queryBuilder.where();
            where.eq("baby_id", baby_id).and()
                    .eq("active", true)
                    .and().ne("relations", Global.getStringResource(R.string.media_is_public))
                    .and().gt("taken_at_gmt", takenAtTime);
            where.and(where, where.in("layout", "picture", "video", "collection"));

            // Ascending order with queryForFirst picks the closest later event rather than the
            // latest one.
            return queryBuilder.orderBy("taken_at_gmt", true).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Returns pictures_count + videos_count of the active event with this id. An event with 3
     * pictures and 1 video gives 4. A missing or inactive event gives 0.
     */
    public int countMediaItems(String event_id) {
        int totalSize = 0;
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            // queryRaw yields each row as a String array in the column order of the SELECT, so
            // res[0] is pictures_count and res[1] is videos_count. The id is bound as a parameter.
            Iterator results = nEventsDao.queryRaw("select pictures_count, videos_count from events where id = ? and active = 1", event_id).getResults().iterator();
            totalSize = 0;
            while (results.hasNext()) {
                String[] res = (String[]) results.next();
                // A non-numeric value throws NumberFormatException. The catch below then returns
                // whatever total had been built up before the failure.
                int pictureSize = Integer.valueOf(res[0]);
                int videoSize = Integer.valueOf(res[1]);
                totalSize += pictureSize;
                totalSize += videoSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return totalSize;
    }

    /**
     * Returns taken_at_gmt of the newest active non-milestone event whose relations differ from
     * the media_is_public string, or 0 when there is none or the query fails.
     */
    public long getLatestMilestoneTime(Long baby_id) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
            QueryBuilder<NEvents, String> queryBuilder = nEventsDao.queryBuilder();
            Where<NEvents, String> where = queryBuilder.where();
            where.ne("layout", "milestone").and()
                    .ne("relations", Global.getStringResource(R.string.media_is_public))
                    .and().eq("active", true);
            // A null baby_id or -1 leaves out the baby condition, so the search spans every baby
            // in the cache.
            if (baby_id != null && baby_id != -1) {
                where.and().eq("baby_id", baby_id);
            }

            queryBuilder.orderBy("taken_at_gmt", false);
            queryBuilder.limit(1L);

            List<NEvents> list = nEventsDao.query(queryBuilder.prepare());
            // limit(1) with descending order makes element 0 the latest time. An empty list maps
            // to 0L.
            return (list.size() > 0 ? list.get(0).taken_at_gmt : 0L);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return 0;
    }

    //region insert/update & delete

    public final Object saveEventsInBatch(List<NEvents> data, OfflineDataCacheHelper helper, Dao<NEvents, String> dao) throws SQLException {
        // Runs inside callBatchTasks from insertEvents. An incoming item with an empty
        // layoutDetailIds keeps the value already stored for the same id, so a partial update does
        // not wipe it. The lookup reuses the caller's helper and does not close it. The return
        // value only satisfies the Callable the batch expects.
        for (NEvents item : data) {
            if (TextUtils.isEmpty(item.layoutDetailIds)) {
                NEvents oldObj = getEventById(helper, item.id);
                if (oldObj != null) {
                    item.layoutDetailIds = oldObj.layoutDetailIds;
                }
            }
            // createOrUpdate inserts a new id or overwrites every column of an existing row.
            dao.createOrUpdate(item);
        }
        return null;
    }

    /**
     * Saves a list of events in one batch and then announces the whole list. A null or empty list
     * does nothing and opens no helper.
     */
    public void insertEvents(List<NEvents> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                final Dao<NEvents, String> dao = helper.getNEventsDao();
                final OfflineDataCacheHelper batchHelper = helper;
                // The helper is copied into a final local because the lambda needs an effectively
                // final variable and helper is reassigned.
                dao.callBatchTasks(() -> saveEventsInBatch(data, batchHelper, dao));

                // One BookSourceChangedEvent carries the full input list, and it is posted only
                // when the batch completed without throwing.
                EventBus.getDefault().post(new BookSourceChangedEvent(data));
            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = e.getMessage();
                EventTracker.trackFailureEvent("EventUpdateBatch", e.getMessage());
                // For this specific insert failure message, the database is reset. The reset is
                // guarded by the DBRecreated preference, which is checked and then set before
                // resetDatabase(true) is called. saveEvent repeats the same guard.
                if (errorMsg != null && errorMsg.startsWith("Unable to run insert stmt on object")) {
                    if (!PreferenceStore.getInstance().getPrefs().flag("DBRecreated", false)) {
                        PreferenceStore.getInstance().getPrefs().flag("DBRecreated", true);
                        OfflineDataCacheHelper.getInstance().resetDatabase(true);
                    }
                }
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }

    /**
     * Creates or updates one event, keeps an existing layoutDetailIds when the new one is empty,
     * and posts change events. It returns true when the row was created or updated, and false on
     * failure.
     */
    public boolean saveEvent(OfflineDataCacheHelper helper, NEvents newEvent, boolean sendEvent) {
        synchronized (this) {
            OfflineDataCacheHelper currentHelper = null;
            try {
                currentHelper = openIfNull(helper);
                Dao<NEvents, String> nEventsDao = currentHelper.getNEventsDao();
                // Looked up through currentHelper, so the lookup shares the open helper instead of
                // opening and closing its own.
                NEvents oldEvent = getEventById(currentHelper, newEvent.id);// null not exist
                if (oldEvent != null) {
                    if (TextUtils.isEmpty(newEvent.layoutDetailIds)) {
                        newEvent.layoutDetailIds = oldEvent.layoutDetailIds;
                    }
                }
                Dao.CreateOrUpdateStatus updateObj = nEventsDao.createOrUpdate(newEvent);

                // The cleanup runs only for local events and removes every "text" row of that baby
                // whose relations equal the media_is_public string, whether active or not. The
                // values are concatenated into the SQL text rather than bound.
                if (newEvent.isLocal) {
                    // 插入新event之后，必须把之前老的text给删除掉
                    nEventsDao.executeRaw("DELETE FROM events WHERE baby_id=" + newEvent.baby_id + " AND layout='text' AND relations='" + Global.getStringResource(R.string.media_is_public) + "';");
                }

                if (!newEvent.isMilestone()) {
                    //里程碑不记录日志
                    if (updateObj.isUpdated())
                        Logger2.logDebug("SolteFen", "EVENT DB UPE:" + newEvent.id + "=");
                    else
                        Logger2.logDebug("SolteFen", "EVENT DB ADD:" + newEvent.id + "=");
                }
                // When the baby or the taken time changed, both the old and the new version are
                // announced, because the row may now belong to a different timeline position or
                // baby.
                if (updateObj != null && (updateObj.isCreated() || updateObj.isUpdated())) {
                    if (oldEvent != null && (oldEvent.baby_id != newEvent.baby_id || oldEvent.taken_at_gmt != newEvent.taken_at_gmt)) {
                        //BabyID或时间发生变化，同时更新原Baby下的时间轴
                        EventBus.getDefault().post(new BookSourceChangedEvent(Arrays.asList(oldEvent, newEvent)));
                    } else {
                        EventBus.getDefault().post(new BookSourceChangedEvent(newEvent));
                    }
                }

                // Codes seen in this class: 0 on create, 2 on update, and 1 on delete in
                // deleteEventByIdDirect. Listeners are told only when sendEvent is true.
                if (updateObj != null && sendEvent) {
                    if (updateObj.isUpdated()) {
                        EventBus.getDefault().post(new EventDBEvent(2, newEvent));
                    } else if (updateObj.isCreated()) {
                        EventBus.getDefault().post(new EventDBEvent(0, newEvent));
                    }
                }

                // Any failure skips this return and falls through to false after the catch.
                return (updateObj != null && (updateObj.isCreated() || updateObj.isUpdated()));
            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = e.getMessage();
                EventTracker.trackFailureEvent("EventInsertError", e.getMessage());
                if (errorMsg != null && errorMsg.startsWith("Unable to run insert stmt on object")) {
                    if (!PreferenceStore.getInstance().getPrefs().flag("DBRecreated", false)) {
                        PreferenceStore.getInstance().getPrefs().flag("DBRecreated", true);
                        OfflineDataCacheHelper.getInstance().resetDatabase(true);
                    }
                }
            } finally {
                if (helper == null && currentHelper != null) {
                    currentHelper.close();
                }
            }
            return false;
        }
    }

    /**
     * Deletes every row of the events table and announces them. It returns true only when at least
     * one row was removed.
     */
    public boolean deleteAllEvents() {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            boolean ret = false;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
                // All rows are read before the delete so the change event can carry exactly what
                // was removed.
                List<NEvents> events = nEventsDao.queryForAll();
                int countResult = nEventsDao.executeRaw("DELETE FROM events;");
                ret = countResult > 0;

                if (ret) {
                    EventBus.getDefault().post(new BookSourceChangedEvent(events));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Deletes every row for the baby, inactive ones included, and announces them. It returns false
     * when nothing matched or on failure.
     */
    public boolean deleteByBabyId(long baby_id) {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            boolean ret = false;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
                QueryBuilder<NEvents, String> mEventsQueryBuilder = nEventsDao.queryBuilder();

                mEventsQueryBuilder.where().eq("baby_id", baby_id);
                final List<NEvents> events = nEventsDao.query(mEventsQueryBuilder.prepare());

                // Deleting the fetched list, rather than a where clause, keeps the deleted objects
                // at hand for the event posted below.
                int countResult = nEventsDao.delete(events);
                ret = countResult > 0;

                if (ret) {
                    EventBus.getDefault().post(new BookSourceChangedEvent(events));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Removes all rows with isLocal true. No change event is posted and failures are only logged.
     */
    public void deleteAllUnuploadedData() {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> nEventsDao = helper.getNEventsDao();
                DeleteBuilder<NEvents, String> deleteBuilder = nEventsDao.deleteBuilder();
                deleteBuilder.where().eq("isLocal", true);
                deleteBuilder.delete();
            } catch (Exception e) {
                Log.e("NEventDaoOfflineDBA", "deleteAllUnuploadedData: " + e.getMessage(), e);
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }

    /**
     * The moment removal runs while the log message is being built. Log.d's argument is always
     * evaluated, so the call happens even when debug logging is off, and dropping this log line
     * would also drop the moment removal. The nested lock in deleteEventByIdDirect is the same
     * monitor, and Java locks are reentrant.
     */
    public boolean deleteEventById(OfflineDataCacheHelper helper, String _id, boolean sendEvent) {
        synchronized (this) {
            Log.d("NEventDaoOfflineDBA", "deleteEventById: eventId=" + _id + ", moment deleted=" + MomentRepository.getInstance().removeMomentByKey(helper, _id));
            return deleteEventByIdDirect(helper, _id, sendEvent);
        }
    }

    /**
     * Renames a row's primary key with a raw UPDATE. The change event is looked up under newId
     * because the old id no longer exists once the update ran.
     */
    public boolean changeEventId(String oldId, String newId) {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            boolean ret = false;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> dao = helper.getNEventsDao();
                int result = dao.updateRaw("UPDATE events SET id = ? WHERE id = ?", newId, oldId);
                // postBookSourceChanged does nothing when result is 0, so a missing oldId posts no
                // BookSourceChangedEvent and the method returns false.
                postBookSourceChanged(helper, newId, result);

                if (result > 0) {
                    EventBus.getDefault().post(new EventDBEvent(2, getEventById(helper, newId)));
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Overwrites layoutDetailIds for one event and returns true when a row changed.
     */
    public boolean updateLayoutDetailIds(String event_id, String layoutDetailIds) {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            boolean ret = false;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> dao = helper.getNEventsDao();
                int result = dao.updateRaw("UPDATE events SET layoutDetailIds = ? WHERE id = ?", layoutDetailIds, event_id);
                postBookSourceChanged(helper, event_id, result);
                // This EventDBEvent is posted whatever the update result. When no row has that id,
                // getEventById returns null and the event carries null.
                EventBus.getDefault().post(new EventDBEvent(2, getEventById(helper, event_id)));

                if (result > 0) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Convenience form that always notifies EventDBEvent listeners.
     */
    public boolean updateLikes(String id, int like_count, boolean isLike, String comment_likes) {
        return updateLikeState(id, like_count, isLike, comment_likes, true);
    }

    /**
     * Writes likes_count, isLike and comment_likes_str in one statement. isLike is stored as "1"
     * or "0", and the count is passed as its decimal string.
     */
    public boolean updateLikeState(String id, int like_count, boolean isLike, String comment_likes, boolean notifyEvent) {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            boolean ret = false;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> dao = helper.getNEventsDao();
                // All four values are bound parameters. comment_likes replaces the stored string
                // as given.
                int result = dao.updateRaw("UPDATE events SET likes_count = ?, isLike = ?, comment_likes_str = ? WHERE id = ?"
                        , "" + like_count, isLike ? "1" : "0", comment_likes, id);
                postBookSourceChanged(helper, id, result);
                if (notifyEvent) {
                    EventBus.getDefault().post(new EventDBEvent(2, getEventById(helper, id)));
                }

                if (result > 0) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Sets comments_count only. The comment list in comment_likes_str is left as it is, unlike
     * updateInteractions, which writes both.
     */
    public boolean updateCommentsCount(String eventId, int countWithoutCache) {
        synchronized (this) {
            boolean ret = false;
            final String strCommentsCount = "" + countWithoutCache;
            OfflineDataCacheHelper helper = null;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> dao = helper.getNEventsDao();
                int result = dao.updateRaw("UPDATE events SET comments_count = ? WHERE id = ?", strCommentsCount, eventId);

                postBookSourceChanged(helper, eventId, result);
                EventBus.getDefault().post(new EventDBEvent(2, getEventById(helper, eventId)));

                if (result > 0) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Shared by the update methods: posts the stored row only when the write reported at least one
     * changed row and the row can be read back.
     */
    public final void postBookSourceChanged(OfflineDataCacheHelper helper, String id, int dbResult) {
        if (dbResult <= 0) {
            return;
        }

        NEvents nEventsObj = getEventById(helper, id);
        if (nEventsObj != null) {
            EventBus.getDefault().post(new BookSourceChangedEvent(nEventsObj));
        }
    }

    /**
     * Deletes one row by id. It posts a BookSourceChangedEvent only when a row was removed and had
     * been read first, and always posts EventDBEvent code 1 when sendEvent is set.
     */
    public boolean deleteEventByIdDirect(OfflineDataCacheHelper helper, String _id, boolean sendEvent) {
        synchronized (this) {
            NEvents deletedEvent = null;
            OfflineDataCacheHelper currentHelper = null;
            int result = 0;
            try {
                currentHelper = openIfNull(helper);
                Dao<NEvents, String> nEventsDao = currentHelper.getNEventsDao();
                // The lookup uses the caller's helper, which may be null. In that case
                // getEventById opens and closes its own helper, separate from currentHelper.
                deletedEvent = getEventById(helper, _id);
                result = nEventsDao.deleteById(_id);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("NEventDaoOfflineDBA", "deleteEventByIdDirect: ", e);
            } finally {
                if (helper == null && currentHelper != null) {
                    currentHelper.close();
                }
            }

            if (result > 0 && deletedEvent != null) {
                EventBus.getDefault().post(new BookSourceChangedEvent(deletedEvent));
            }

            // Sent even when nothing was deleted, in which case deletedEvent may be null.
            if (sendEvent) {
                EventBus.getDefault().post(new EventDBEvent(1, deletedEvent));
            }
            return result > 0;
        }
    }

    //endregion

    //region Interactions

    public synchronized void updateInteractions(String eventId, List<CommentModel> comments, List<LikesModel> likes) {
        OfflineDataCacheHelper helper = null;
        try {
            // openIfNull(null) always returns the shared instance, so this method owns the helper
            // and closes it in finally.
            helper = openIfNull(null);
            NEvents currentInDB = getEventById(helper, eventId);
            if (currentInDB != null) {
                // Merges server interactions into the stored comment/like list. A non-null list
                // replaces every entry of its type and sets that count, while null leaves that
                // type untouched. With 2 comments and 3 likes cached, comments=[c1] and likes=null
                // give 3 likes plus c1, comments_count 1 and likes_count unchanged. An empty list
                // clears that type and sets its count to 0.
                List<CommentModel> cacheList = new ArrayList<>(currentInDB.getComment_likes());
                if (comments != null) {
                    cacheList.removeIf(CommentModel::isTypeComment);
                    cacheList.addAll(comments);
                    currentInDB.comments_count = comments.size();
                }

                if (likes != null) {
                    cacheList.removeIf(CommentModel::isTypeLike);
                    for (LikesModel like : likes) {
                        CommentModel commentModel = new CommentModel(like);
                        // Likes converted without a type are marked "like", so a later isTypeLike
                        // filter removes them on the next replacement.
                        if (TextUtils.isEmpty(commentModel.getType())) {
                            commentModel.setType("like");
                        }
                        cacheList.add(commentModel);
                    }
                    currentInDB.likes_count = likes.size();
                }

                // The merged list is stored as Gson JSON, together with both counts as strings, in
                // one UPDATE.
                int result = helper.getNEventsDao().updateRaw("UPDATE events SET comment_likes_str = ?, comments_count = ?, likes_count = ? WHERE id = ?",
                        Global.getGson().toJson(cacheList), String.valueOf(currentInDB.comments_count), String.valueOf(currentInDB.likes_count), eventId);
                postBookSourceChanged(helper, eventId, result);
            }
        } catch (Exception e) {
            Log.e("NEventDaoOfflineDBA", "updateBookInteractions", e);
        } finally {
            if (helper != null){
                helper.close();
            }
        }
    }

    /**
     * Inserts, replaces or removes one comment in an event's cached list. Only event comments of
     * comment type are handled, and anything else returns at once.
     */
    public synchronized void upsertBookComment(final CommentModel newComment) {
        if (newComment == null || !newComment.isEventComment() || !newComment.isTypeComment()) {
            return;
        }

        String strEventId = newComment.commentable_id;
        OfflineDataCacheHelper helper = null;
        // helper is still null here, so getEventById opens and closes its own helper. A second
        // helper is opened below for the write.
        NEvents currentInDB = getEventById(helper, strEventId);
        if (currentInDB == null) {
            return;
        }

        try {
            helper = openIfNull(null);
            List<CommentModel> cacheList = new ArrayList<>(currentInDB.getComment_likes());
            // Any earlier copy with the same id is dropped first. An inactive comment is then not
            // re-added, which turns the call into a removal. comments_count is not changed by this
            // method.
            cacheList.removeIf(element -> isSameComment(newComment, element));
            if (newComment.active) {
                cacheList.add(newComment);
            }

            // Only comment_likes_str is rewritten, serialised with Gson, and a
            // BookSourceChangedEvent follows when the row changed.
            int result = helper.getNEventsDao().updateRaw("UPDATE events SET comment_likes_str = ? WHERE id = ?", Global.getGson().toJson(cacheList), currentInDB.id);
            postBookSourceChanged(helper, currentInDB.id, result);
        } catch (Exception e) {
            Log.e("NEventDaoOfflineDBA", "upsertBookComment", e);
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Overwrites the caption of one event. The EventDBEvent is posted whatever the result,
     * carrying null when the id is missing.
     */
    public boolean updateCaption(String id, String caption) {
        synchronized (this) {
            OfflineDataCacheHelper helper = null;
            boolean ret = false;
            try {
                helper = OfflineDataCacheHelper.getInstance();
                Dao<NEvents, String> dao = helper.getNEventsDao();
                int result = dao.updateRaw("UPDATE events SET caption = ? WHERE id = ?", caption, id);
                postBookSourceChanged(helper, id, result);
                EventBus.getDefault().post(new EventDBEvent(2, getEventById(helper, id)));

                if (result > 0) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
            return ret;
        }
    }

    /**
     * Only comment entries can match, compared by id. Like entries always return false, so
     * upsertBookComment never removes them.
     */
    public static boolean isSameComment(CommentModel sample, CommentModel inList) {
        if (inList.isTypeComment()) {
            return inList.id == sample.id;
        }

        return false;
    }
    //endregion
}
