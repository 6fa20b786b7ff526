/*
 * Stores and queries timeline events in a local ORMLite table named events, behind the IEventDBAPI
 * interface. Every method works through the events Dao of an OfflineDataCacheHelperOrm. Methods
 * given a helper use it and leave it open, while methods given null, or that fetch the shared
 * helper themselves, close it in finally. Methods that change rows synchronize on this instance;
 * reads take no lock. Many writes post an EventDBEvent on the default EventBus so listeners can
 * refresh, with type 0 for a creation, 1 for a deletion and 2 for an update. Exceptions are caught
 * and printed rather than thrown, so callers get false, null, 0 or an empty or partial list
 * instead.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Package-private, so only code in this package can name or construct it directly.
 */
final class NEventDaoOfflineDBA implements IEventDBAPI {
    public static final String TAG = "NEventDaoOfflineDBA";

    /**
     * Inserts ev or overwrites the row with the same id, and reports true when ORMLite says a row
     * was created or updated. When update_ui is set, an update posts type 2 and a creation posts
     * type 0, both carrying ev. Any exception yields false instead of propagating.
     */
    @Override
    public boolean addOrUpdateEvent(OfflineDataCacheHelperOrm db, NEvents ev, boolean update_ui) {
        synchronized (this) {
            OfflineDataCacheHelperOrm dd = null;
            try {
                // Opens the shared helper only when the caller passed null; the finally block
                // closes it in that case alone.
                dd = getDB(db);
                Dao ed = dd.getNEventsDao();
                // Passing dd keeps the lookup from closing the helper this method still needs. An
                // incoming event with empty layoutDetailIds keeps the stored value, so a partial
                // update does not wipe the cover ids; with no stored row the field stays as it
                // came.
                NEvents org = getEventsById(dd, ev.id);
                if (org != null && TextUtils.isEmpty(ev.layoutDetailIds)) {
                    ev.layoutDetailIds = org.layoutDetailIds;
                }
                Dao.CreateOrUpdateStatus status = ed.createOrUpdate(ev);
                // Saving a local event removes that baby's text-layout rows whose relations column
                // equals the soltefen_team resource string.
                if (ev.isLocal) {
                    ed.executeRawNoArgs("DELETE FROM events WHERE baby_id=" + ev.baby_id + " AND layout='text' AND relations='" + Global.getString(R.string.soltefen_team) + "';");
                }
                // Milestone saves are not logged.
                if (!ev.isMilestone()) {
                    if (status.isUpdated()) {
                        LogHelper.e("EVENT DB UPE:" + ev.id + "=");
                    } else {
                        LogHelper.e("EVENT DB ADD:" + ev.id + "=");
                    }
                }

                if(status != null && update_ui) {
                    if(status.isUpdated()) {
                        EventBus.getDefault().post(new EventDBEvent(2, ev));
                    }
                    else if(status.isCreated()) {
                        EventBus.getDefault().post(new EventDBEvent(0, ev));
                    }
                }

                return status != null && (status.isCreated() || status.isUpdated());
            } catch (Exception ee) {
                ee.printStackTrace();
                String msg = ee.getMessage();
                THStatisticsUtils.recordEventOnlyToOurServer("EventInsertError", ee.getMessage());
                // A failed insert whose message starts with this ORMLite text triggers a database
                // reset, but only the first time. The DBRecreated flag in the app key-value store
                // is set before the reset and blocks later resets while it stays set. Every
                // failure is reported to statistics first, whatever its message.
                if (!TextUtils.isEmpty(msg) && msg.startsWith("Unable to run insert stmt on object")) {
                    if (!SoltefenKVProvider.getInstance().getAppKV().getBoolean("DBRecreated", false)) {
                        SoltefenKVProvider.getInstance().getAppKV().putBoolean("DBRecreated", true);
                        OfflineDataCacheHelperOrm.getHelper().reset(true);
                    }
                }
            } finally {
                if (db == null && dd != null) dd.close();
            }
            // Reached only after an exception, since the try block returns on every other path.
            return false;
        }
    }

    /**
     * Writes every event in one ORMLite batch task, keeping stored layoutDetailIds for events that
     * arrive without them. Nothing is posted to the EventBus and no result is returned. Null or
     * empty input returns before any helper is opened.
     */
    public void updateBatch(List<NEvents> events) {
        synchronized (this) {
            if(events == null || events.isEmpty())
                return;

            OfflineDataCacheHelperOrm db = null;
            try {
                // db is still null here, so this always opens the shared helper, which finally
                // closes.
                db = getDB(db);
                Dao ed = db.getNEventsDao();
                // The lambda needs an effectively final copy. Handing a non-null helper to
                // getEventsById also stops that lookup from closing the helper mid-batch.
                OfflineDataCacheHelperOrm finalDb = db;
                ed.callBatchTasks(() -> {
                    for(NEvents ev : events) {
                        if(TextUtils.isEmpty(ev.layoutDetailIds)) {
                            NEvents org = getEventsById(finalDb, ev.id);
                            if (org != null) {
                                ev.layoutDetailIds = org.layoutDetailIds;
                            }
                        }
                        ed.createOrUpdate(ev);
                    }

                    LogHelper.e("BatchUpdateEvents:" + events.size());
                    return null;
                });
            } catch (Exception ee) {
                ee.printStackTrace();
                String msg = ee.getMessage();
                THStatisticsUtils.recordEventOnlyToOurServer("EventUpdateBatch", ee.getMessage());
                // Same one-time reset rule as addOrUpdateEvent, reported under a different
                // statistics key.
                if (!TextUtils.isEmpty(msg) && msg.startsWith("Unable to run insert stmt on object")) {
                    if (!SoltefenKVProvider.getInstance().getAppKV().getBoolean("DBRecreated", false)) {
                        SoltefenKVProvider.getInstance().getAppKV().putBoolean("DBRecreated", true);
                        OfflineDataCacheHelperOrm.getHelper().reset(true);
                    }
                }
            } finally {
                if(db != null)
                    db.close();
            }
        }
    }

    /**
     * Removes the event's moments through NMomentFactory first, then the event row itself. The
     * moment deletion result only reaches the debug log and does not affect the returned value.
     */
    @Override
    public boolean deleteEventById(OfflineDataCacheHelperOrm db, String event_id, boolean updateUI) {
        synchronized (this) {
            Log.d(TAG, "deleteEventById: eventId=" + event_id + ", moment deleted="
                    + NMomentFactory.getInstance().deleteAllMomentByEventId(db, event_id));
            return deleteEventByIdDirect(db, event_id, updateUI);
        }
    }

    /**
     * Deletes only the events row and leaves any moments in place. The row is read before deleting
     * so the type 1 message can carry its data. That message goes out whenever updateUI is set,
     * even if nothing was deleted or an exception occurred, and then its payload may be null.
     */
    public boolean deleteEventByIdDirect(OfflineDataCacheHelperOrm db, String event_id, boolean updateUI) {
        synchronized (this) {
            int row = 0;
            NEvents event = null;
            OfflineDataCacheHelperOrm dd = null;
            try {
                dd = getDB(db);
                Dao edDao = dd.getNEventsDao();
                event = getEventsById(db, event_id);
                row = edDao.deleteById(event_id);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "deleteEventByIdDirect: ", e);
            } finally {
                if (db == null && dd != null) dd.close();
            }
            if(updateUI) {
                EventBus.getDefault().post(new EventDBEvent(1, event));
            }
            // True only when deleteById removed at least one row.
            return row > 0;
        }
    }

    /**
     * Loads every row for the baby, active or not, then deletes that list, and returns true when
     * at least one row went. No EventBus message is posted.
     */
    @Override
    public boolean deleteAllEventsByBabyId(long babyId) {
        synchronized (this) {
            int row = 0;
            OfflineDataCacheHelperOrm db = null;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                QueryBuilder qb = edDao.queryBuilder();
                qb.where().eq("baby_id", babyId);
                row = edDao.delete(edDao.query(qb.prepare()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    @Override
    public boolean deleteAllData() {
        synchronized (this) {
            int row = 0;
            OfflineDataCacheHelperOrm db = null;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                // Clears the table for all babies; the method returns true only if the count
                // reported by executeRawNoArgs is positive.
                row = edDao.executeRawNoArgs("DELETE FROM events;");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Deletes rows whose isLocal flag is true, across all babies. Failures are logged and
     * swallowed, and nothing is posted.
     */
    public void deleteAllUnuploadedData() {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                DeleteBuilder db1 = edDao.deleteBuilder();
                db1.where().eq("isLocal", true);
                db1.delete();
            } catch (Exception e) {
                Log.e(TAG, "deleteAllUnuploadedData: " + e.getMessage(), e);
                e.printStackTrace();
            } finally {
                if (db != null) db.close();
            }
        }
    }

    /**
     * Rewrites the primary key of a row from a temporary uuid to real_id. Only when a row changed
     * is it reloaded under the new id and posted as a type 2 update; an exception returns false.
     */
    public boolean convertUUIDToServerId(String uuid, String real_id) {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            int row = 0;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                row = edDao.updateRaw("UPDATE events SET id = ? WHERE id = ?", real_id, uuid);
                if(row > 0) {
                    NEvents event = getEventsById(db, real_id);
                    EventBus.getDefault().post(new EventDBEvent(2, event));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Sets caption by id and posts a type 2 message with the reloaded row even when no row
     * matched; then the payload is null and the method returns false.
     */
    @Override
    public boolean updateEventCaption(String event_id, String caption) {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            int row = 0;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                row = edDao.updateRaw("UPDATE events SET caption = ? WHERE id = ?", caption, event_id);
                EventBus.getDefault().post(new EventDBEvent(2, getEventsById(db, event_id)));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Replaces layoutDetailIds with the given value as is, with no merging, and posts the same way
     * as updateEventCaption.
     */
    @Override
    public boolean updateEventCover(String event_id, String layoutDetailIds) {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            int row = 0;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                row = edDao.updateRaw("UPDATE events SET layoutDetailIds = ? WHERE id = ?", layoutDetailIds, event_id);
                EventBus.getDefault().post(new EventDBEvent(2, getEventsById(db, event_id)));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Sets only likes_count, bound as a string parameter, and posts nothing, so listeners are not
     * told of the change.
     */
    public boolean updateEventLikesCount(String event_id, int likes_count) {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            int row = 0;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                row = edDao.updateRaw("UPDATE events SET likes_count = ? WHERE id = ?", likes_count + "", event_id);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Same as the four-argument form with refreshUI true.
     */
    public boolean updateEventLikesCount(String event_id, int likes_count, boolean is_like) {
        return updateEventLikesCount(event_id, likes_count, is_like, true);
    }

    /**
     * Writes the count and the isLike flag in one statement, the flag stored as 1 or 0, so readers
     * never see one changed without the other. With refreshUI false no EventBus message is sent.
     */
    public boolean updateEventLikesCount(String event_id, int likes_count, boolean is_like, boolean refreshUI) {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            int row = 0;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                row = edDao.updateRaw("UPDATE events SET likes_count = ?, isLike = ? WHERE id = ?", likes_count + "", (is_like ? "1" : "0"), event_id);

                if(refreshUI) {
                    EventBus.getDefault().post(new EventDBEvent(2, getEventsById(db, event_id)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Sets comments_count and always posts a type 2 message with the reloaded row, null when the
     * id is missing.
     */
    public boolean updateEventCmtsCount(String event_id, int comments_count) {
        synchronized (this) {
            OfflineDataCacheHelperOrm db = null;
            int row = 0;
            try {
                db = OfflineDataCacheHelperOrm.getHelper();
                Dao edDao = db.getNEventsDao();
                row = edDao.updateRaw("UPDATE events SET comments_count = ? WHERE id = ?", comments_count + "", event_id);
                EventBus.getDefault().post(new EventDBEvent(2, getEventsById(db, event_id)));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) db.close();
            }
            return row > 0;
        }
    }

    /**
     * Loads one row by primary key without locking. Empty or null ids return null at once, and any
     * Throwable, not only exceptions, turns into null. The helper is closed only when it was
     * opened here, so callers holding a helper can call this freely.
     */
    @Override
    public NEvents getEventsById(OfflineDataCacheHelperOrm db, String event_id) {
        if (TextUtils.isEmpty(event_id)) {
            return null;
        }
        NEvents event = null;
        OfflineDataCacheHelperOrm dd = null;
        try {
            dd = getDB(db);
            Dao edDao = dd.getNEventsDao();
            event = (NEvents) edDao.queryForId(event_id);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (db == null && dd != null) dd.close();
        }
        return event;
    }

    /**
     * Returns updated_at_in_db of the baby's most recently updated row, inactive rows included.
     * The result is null when the baby has no rows or the query fails.
     */
    public Double getEventsLastSince(long babyId) {
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            qb.where().eq("baby_id", babyId);
            qb.orderBy("updated_at_in_db", false).limit(1L);
            List<NEvents> list = edDao.query(qb.prepare());
            if (list.size() > 0) return list.get(0).updated_at_in_db;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return null;
    }

    /**
     * Finds one picture, video or collection event for the baby, taken on the local calendar day
     * that contains date. For a date at 15:30 the window runs from that day's 00:00 to 00:00 plus
     * DateHelper.DAY_TIME, both ends included by BETWEEN. The first row the database returns is
     * used, with no ordering, and null means no match.
     */
    public NEvents getEventsAtOneDay(OfflineDataCacheHelperOrm db, long date, long babyid) {
        NEvents event = null;
        OfflineDataCacheHelperOrm dd = null;
        try {
            dd = getDB(db);
            Dao edDao = dd.getNEventsDao();

            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();
            where.eq("layout", "collection").or().eq("layout", "picture").or().eq("layout", "video");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            where.between("taken_at_gmt", c.getTimeInMillis(), c.getTimeInMillis()+DateHelper.DAY_TIME)
                    .and().eq("baby_id", babyid)
                    .and().eq("active", true);
            where.and(where, where);
            event = (NEvents) edDao.queryForFirst(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && dd != null) dd.close();
        }
        return event;
    }

    /**
     * Returns the first row from getEventByMD, or null when it found none.
     */
    @Override
    public NEvents getEventsAtOneDay(OfflineDataCacheHelperOrm db, int month, int day, long babyId) {
        List<NEvents> list = getEventByMD(db, month, day, babyId);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Matches active picture, video and collection events of one baby whose stored months and days
     * columns equal the arguments. An empty result comes back as null rather than an empty list.
     * The helper is closed only if it was opened here.
     */
    @Override
    public List<NEvents> getEventByMD(OfflineDataCacheHelperOrm dbs, int month, int day, long babyId) {
        OfflineDataCacheHelperOrm db = null;
        try {
            db = getDB(dbs);
            List<NEvents> list = null;
            Dao edDao = db.getNEventsDao();

            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();
            where.eq("layout", "collection")
                    .or()
                    .eq("layout", "picture")
                    .or()
                    .eq("layout", "video");
            where.eq("days", day)
                    .and().eq("months", month)
                    .and().eq("baby_id", babyId)
                    .and().eq("active", true);
            where.and(where, where);
            list = edDao.query(qb.prepare());
            if (list != null && list.size() > 0) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbs == null && db != null) db.close();
        }
        return null;
    }

    /**
     * Returns active media events, including vip_video and both pgraphy_birthday layouts, whose
     * created_at falls in a one-day window. The window starts at the Calendar built from
     * DateHelper's year, month and day values, with the start included and the end excluded. It
     * filters on created_at, unlike getEventsAtOneDay, which uses taken_at_gmt. An empty result
     * returns null.
     */
    public List<NEvents> getEventByDate(OfflineDataCacheHelperOrm db, long date, long babyId) {
        int[] ymd = DateHelper.getDateByYMDHMS(date);
        Calendar c = Calendar.getInstance();
        c.set(ymd[0], ymd[1], ymd[2]);
        OfflineDataCacheHelperOrm dd = null;
        try {
            dd = getDB(db);
            List<NEvents> list = null;
            Dao edDao = dd.getNEventsDao();

            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();
            where.eq("layout", "collection")
                    .or()
                    .eq("layout", "vip_video")
                    .or()
                    .eq("layout", "pgraphy_birthday")
                    .or()
                    .eq("layout", "pgraphy_birthday_primal")
                    .or()
                    .eq("layout", "picture")
                    .or()
                    .eq("layout", "video");
            where.eq("baby_id", babyId)
                    .and().ge("created_at", c.getTime())
                    .and().lt("created_at", new Date(c.getTimeInMillis() + DateHelper.DAY_TIME))
                    .and().eq("active", true);
            where.and(where, where);
            list = edDao.query(qb.prepare());
            if (list != null && list.size() > 0) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && dd != null) dd.close();
        }
        return null;
    }

    /**
     * Counts the baby's active rows of every layout, milestones included; 0 on failure.
     */
    @Override
    public long getAllEventsCount(long babyId) {
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            qb.where().eq("baby_id", babyId)
                    .and().eq("active", true);
            return qb.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return 0;
    }

    /**
     * Returns taken_at_gmt of the newest active event that is neither a milestone nor from the
     * soltefen_team relation. A null baby_id or -1 searches every baby. 0 means nothing matched or
     * the query failed.
     */
    @Override
    public long getLatestEventTakenAtGMT(Long baby_id) {
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();
            where.ne("layout", "milestone")
            .and().ne("relations", Global.getString(R.string.soltefen_team))
            .and().eq("active", true);
            if (baby_id != null && baby_id.longValue() != -1)
                where.and().eq("baby_id", baby_id);
            qb.orderBy("taken_at_gmt", false).limit(1L);
            List<NEvents> list = edDao.query(qb.prepare());
            if (list.size() > 0) return list.get(0).taken_at_gmt;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return 0;
    }

    /**
     * Converts the newest updated_at among rows, active or not, to seconds as a double; 1500 ms
     * becomes 1.5. A null baby_id or -1 skips the baby filter. 0 comes back when nothing is found.
     */
    @Override
    public double getLatestEventUpdateTime(Long baby_id) {
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();
            if (baby_id != null && baby_id.longValue() != -1)
                where.eq("baby_id", baby_id);
            qb.orderBy("updated_at", false).limit(1L);
            List<NEvents> list = edDao.query(qb.prepare());
            if (list.size() > 0) return 1.0*(list.get(0).updated_at.getTime())/1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return 0;
    }

    /**
     * Builds month buckets for the baby's timeline from two raw queries over active rows taken
     * after the deleted_before cutoff, which is scaled by 1000 to compare with taken_at_gmt. For
     * months 5 and -2 plus month-0 days 0 and 4, the result holds 17, -2, 0 and 12.
     */
    @Override
    public List<Integer> getAllEventsMonths(long babyId) {
        List<Integer> months = new ArrayList<Integer>();
        OfflineDataCacheHelperOrm db = null;
        try {
            long baby_last_view = 1000L * BabyProvider.getInstance().getBabyById(babyId).deleted_before;

            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            GenericRawResults<String[]> rawResults =
                    edDao.queryRaw("select DISTINCT months from events " +
                            "where baby_id = ? and active = 1 and months != 0 and layout != 'milestone' and taken_at_gmt > ? " +
                            "order by months desc", babyId+"", baby_last_view+"");
            List<String[]> results = rawResults.getResults();
            for (String[] s : results) {
                // Positive months are shifted up by 12, so 5 becomes 17, and negative ones are
                // kept as they are. The months != 0 filter means 0 and 12 never come from this
                // loop, which leaves those buckets to the day query.
                int m = Integer.valueOf(s[0]);
                if (m >= 0) {
                    m += 12;
                    months.add(m);
                } else {
                    months.add(m);
                }
            }

            rawResults =
                    edDao.queryRaw("select DISTINCT days from events " +
                            "where baby_id = ? and active = 1 and months = 0 and taken_at_gmt > ? " +
                            "order by months desc", babyId+"", baby_last_view+"");
            results = rawResults.getResults();
            // This second query does not exclude milestones. Negative days are skipped, and the
            // contains checks keep 0 and 12 from being added twice.
            for (String[] s : results) {
                // month 0: day 0 stays 0, later days count as 12
                int d = Integer.valueOf(s[0]);
                if(d < 0) {
                    continue;
                } else if(d == 0) {
                    if(!months.contains(0)) {
                        months.add(0);
                    }
                } else if(d > 0) {
                    if(!months.contains(12)) {
                        months.add(12);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return months;
    }

    /**
     * Returns the baby's active, non-milestone events newest first, or null if setup throws or
     * every query attempt fails. Only for a baby record whose isBaby is true do the visibility
     * rules below narrow the rows by taken_at_gmt.
     */
    @Override
    public List<NEvents> getAllEventsByBabyId(long babyId) {
        OfflineDataCacheHelperOrm db = null;
        List<NEvents> list = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();

            where.and(where.eq("baby_id", babyId), where.eq("active", true));

            where.and().notIn("layout", "milestone");

            Baby my = BabyProvider.getInstance().getBabyById(babyId);
            if(my != null && my.isBaby()) {
                // A non-VIP account with a positive deleted_before sees only events taken at or
                // after that cutoff times 1000. Otherwise, when Global.isNoView holds and both VIP
                // dates exist, only events taken after vip_end_at or before vip_start_at are kept.
                if(!my.isVipAccount() && my.deleted_before > 0) {
                    where.and().ge("taken_at_gmt", 1000L * my.deleted_before);
                } else if(Global.isNoView(babyId)) {
                    if (my.vip_start_at != null && my.vip_end_at != null)
                        where.and(where, where.or(where.gt("taken_at_gmt", my.vip_end_at.getTime()), where.lt("taken_at_gmt", my.vip_start_at.getTime())));
                }
            }

            qb.orderBy("taken_at_gmt", false);
            // the query is tried up to three times, failures are ignored
            try {
                // Only a failure in all three attempts leaves list null, and those Throwables are
                // neither logged nor reported, unlike failures caught by the outer catch.
                list = edDao.query(qb.prepare());
            } catch (Throwable t) {
                try {
                    list = edDao.query(qb.prepare());
                } catch (Throwable t2) {
                    try {
                        list = edDao.query(qb.prepare());
                    } catch (Throwable t3) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building the query land here and are reported to statistics under
            // A_Timeline_NULL.
            THStatisticsUtils.recordEventOnlyToOurServer("A_Timeline_NULL", "ERR:" + e.getMessage());
        } finally {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * Same filters as getAllEventsByBabyId, but capped at limit rows with a single query attempt.
     * There is no isBaby check, so the visibility rules apply to any baby record found.
     */
    public List<NEvents> getTopEventsByBabyId(long babyId, int limit) {
        OfflineDataCacheHelperOrm db = null;
        List<NEvents> list = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            Where where = qb.where();
            where.and(where.eq("baby_id", babyId), where.eq("active", true));
            where.and().notIn("layout", "milestone");

            Baby my = BabyProvider.getInstance().getBabyById(babyId);
            if(my != null) {
                if(!my.isVipAccount() && my.deleted_before > 0) {
                    where.and().ge("taken_at_gmt", 1000L * my.deleted_before);
                } else if(Global.isNoView(babyId)) {
                    if (my.vip_start_at != null && my.vip_end_at != null)
                        where.and(where, where.or(where.gt("taken_at_gmt", my.vip_end_at.getTime()), where.lt("taken_at_gmt", my.vip_start_at.getTime())));
                }
            }

            // ORMLite emits ORDER BY before LIMIT whatever the call order, so this returns the
            // newest limit rows.
            qb.limit((long)limit);
            qb.orderBy("taken_at_gmt", false);
            list = edDao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * Keeps events for at most time_limit distinct days. The limit comes from timeline_visibility
     * for buddies and friend_visibility otherwise, and a negative limit returns the input
     * unchanged. Days are keyed by DateHelper.getYearDayKey and counted in input order, and the
     * first event from a day past the limit stops the scan.
     */
    private List<NEvents> filterBuddyContent(Baby my, List<NEvents> list) {
        int time_limit;
        if(my.isBuddy())
            time_limit = my.timeline_visibility;
        else
            time_limit = my.friend_visibility;

        if(time_limit < 0)
            return list;

        SparseArray<List<NEvents>> dayListMap = new SparseArray<>();
        for(NEvents ev : list) {
            int key = DateHelper.getYearDayKey(ev.taken_at_gmt);
            List<NEvents> tempList = dayListMap.get(key);
            if(tempList != null) {
                tempList.add(ev);
            } else {
                // With limit 2 and events on days A, A, B, C, B, the result holds A twice and B
                // once. C would be a third day, so the scan ends and B's second event is dropped.
                // A limit of 0 returns an empty list.
                if(dayListMap.size() == time_limit)
                    break;

                tempList = new ArrayList<>();
                tempList.add(ev);
                dayListMap.put(key, tempList);
            }
        }

        List<NEvents> fakeList = new ArrayList<>();
        // SparseArray iterates by ascending key, so the output is grouped in day-key order rather
        // than input order.
        for(int i = 0; i < dayListMap.size(); i++) {
            fakeList.addAll(dayListMap.valueAt(i));
        }
        return fakeList;
    }

    /**
     * Returns every active event of the six listed media layouts for the baby, in no set order;
     * null on failure.
     */
    @Override
    public List<NEvents> getAllMediaEvents(long babyId) {
        OfflineDataCacheHelperOrm db = null;
        List<NEvents> list = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            QueryBuilder qb = edDao.queryBuilder();
            qb.where().eq("baby_id", babyId)
                    .and().eq("active", true)
                    .and().in("layout", "collection", "picture", "video", "vip_video", "pgraphy_birthday", "pgraphy_birthday_primal");
            list = edDao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * Adds pictures_count and videos_count of the active row with this id; 3 pictures and 1 video
     * give 4. The result is 0 when the row is missing or inactive, or the query fails.
     */
    public int getEventsIncludeMomentCount(String event_id) {
        OfflineDataCacheHelperOrm db = null;
        int pvCount = 0;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao edDao = db.getNEventsDao();
            GenericRawResults<String[]> rawResults =
                    edDao.queryRaw("select pictures_count, videos_count from events where id = ? and active = 1", event_id);
            List<String[]> results = rawResults.getResults();
            for (String[] pv : results) {
                pvCount += Integer.valueOf(pv[0]);
                pvCount += Integer.valueOf(pv[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return pvCount;
    }

    /**
     * Returns the caller's helper unchanged, or the shared helper when none was given. Callers
     * decide whether to close it by checking their own argument for null.
     */
    private OfflineDataCacheHelperOrm getDB(OfflineDataCacheHelperOrm db) {
        if (db == null)
            db = OfflineDataCacheHelperOrm.getHelper();
        return db;
    }
}
