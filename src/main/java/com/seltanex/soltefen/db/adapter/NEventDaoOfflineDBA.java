/*
 * Caches baby timeline events in a local ORMLite table and tells registered listeners when rows
 * are added, changed or deleted. One shared instance wraps the events DAO, and most public methods
 * synchronize on it, so reads and writes from different threads run one at a time. Write methods
 * change the table first and then call notifyListeners on the same thread, and the listeners get
 * the event or its id. Range queries first pick the distinct (months, days) pairs near a start
 * point with raw SQL, then load every active event between the outermost pairs.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.NEventDBListener;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class NEventDaoOfflineDBA {
    private static NEventDaoOfflineDBA instance = null;
    /**
     * Stays null if the helper throws in the constructor; every query method then fails inside its
     * try block and returns its fallback value.
     */
    public Dao<NEvents, String> eventsDAO = null;

    private static final int ADD_DATA = 0;
    private static final int DEL_DATA = 1;
    private static final int MODIFY_DATA = 2;
    /**
     * Used twice: as the offset added to non-negative month values in getAllEventMonths, and as
     * the row limit in getEventsFromDB.
     */
    private static final int LOAD_DAYS = 12;

    /**
     * A HashSet, so registering the same listener twice still gives one callback per change.
     */
    private HashSet<NEventDBListener> listener = new HashSet<>();

    private NEventDaoOfflineDBA(Context context) {
        super();
        try {
            // The helper's exception is only printed, so building the instance never fails.
            eventsDAO = OfflineDataCacheHelperOrm.getInstance(context).getNEventsDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the DAO for every later call, because all methods read this field each time.
     */
    public void setNEventsDAO(Dao<NEvents, String> eventsDAO) {
        this.eventsDAO = eventsDAO;
    }

    /**
     * Lazy; the DAO is bound to the application context, not to a caller's
     * context.
     */
    public static synchronized NEventDaoOfflineDBA getInstance() {
        if (instance == null) {
            instance = new NEventDaoOfflineDBA(SolteFenApplication.getInstance());
        }
        return instance;
    }

    public synchronized void registerDBListener(NEventDBListener eodcDBL) {
        listener.add(eodcDBL);
    }

    public synchronized void unregisterDBListener(NEventDBListener eodcDBL) {
        listener.remove(eodcDBL);
    }

    /**
     * Loads every active row for the baby and counts the list, so the cost grows with the row
     * count; returns 0 if the query throws.
     */
    public synchronized long getAllDataCount(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        long returnValue = 0;
        try {
            w.eq("baby_id", baby_id)
                    .and().eq("active", true);
            List<NEvents> list = eventsDAO.query(qb.prepare());
            returnValue = list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Returns only active rows whose isLocal flag is false. On failure it gives an empty list
     * rather than null, unlike most other query methods here.
     */
    public synchronized List<NEvents> getAllDatasOnServer(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        List<NEvents> returnValue = null;
        try {
            w.eq("baby_id", baby_id)
                    .and().eq("active", true)
                    .and().eq("isLocal", false);
            returnValue = eventsDAO.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            returnValue = new ArrayList<>();
        }
        return returnValue;
    }

    public synchronized boolean addData(NEvents data) {
        // Listeners get ADD_DATA whether or not the write worked; only the returned flag reports
        // the outcome.
        boolean flag = addDataNoNotify(data);
        notifyListeners(ADD_DATA, data.id, data);
        return flag;
    }

    public synchronized boolean addDataNoNotify(NEvents data) {
        boolean flag = false;
        try {
            //不管是否存在都采取更新或插入操作
            eventsDAO.createOrUpdate(data);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public synchronized boolean updateData(NEvents data) {
        // Always returns true; the result of the write is not checked and any exception is dropped
        // without a trace.
        boolean flag = true;
        try {
            addDataNoNotify(data);
            // An event saved with active set to false counts as a delete: its moments are removed
            // without their own notifications, and listeners get DEL_DATA with the id.
            if (data.active) {
                notifyListeners(MODIFY_DATA, data.id, data);
            } else {
                NMomentDaoOfflineDBA.getInstance().removeDataByEventIdNoNotify(data.id);
                notifyListeners(DEL_DATA, data.id, data);
            }
        } catch (Exception ex) {
        }

        return flag;
    }

    public synchronized boolean updateCaption(String eventId, String caption) {
        try {
            // Changes only the caption and sets isNeedSync to 1 for that id. If no row matches,
            // nothing changes but true is still returned.
            eventsDAO.updateRaw("UPDATE events SET caption = ?,isNeedSync=1 WHERE id = ?", caption,
                    eventId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reads the row back after the update so listeners get the stored caption; this is null if
        // the id did not exist.
        notifyListeners(MODIFY_DATA, eventId, getEventsById(eventId));
        return true;
    }

    /**
     * Writes each event with createOrUpdate and sends no notifications. The first failure stops
     * the loop, and rows already written stay.
     */
    public synchronized void addNEventList(Collection<NEvents> events) {
        if (events != null) {
            try {
                for (NEvents e : events) {
                    eventsDAO.createOrUpdate(e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only the event row and leaves its moments in place. Listeners get DEL_DATA even if
     * the delete threw.
     */
    public synchronized void deleteDataForUpdate(String id) {
        try {
            eventsDAO.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyListeners(DEL_DATA, id, null);
    }

    /**
     * Listeners get DEL_DATA for the id even when no event with that id exists.
     */
    public synchronized void removeDataById(String eventId) {
        NEvents event = getEventsById(eventId);
        if (event != null) {
            // Only local events have their sub-moments deleted here, each without a moment
            // notification.
            if (event.isLocal) {
                List<NMoment> arrayList = NMomentFactory.getInstance().getSubMomentByEventId(eventId, false);
                NMomentDaoOfflineDBA NMomentDao = NMomentDaoOfflineDBA.getInstance(SolteFenApplication.getInstance());
                for (NMoment mom : arrayList) {
                    NMomentDao.deleteDataByIdNoNotify(mom.id);
                }
            }
            try {
                eventsDAO.deleteById(eventId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyListeners(DEL_DATA, eventId, null);
    }

    /**
     * Deletes every local row for the baby, active or not, without telling listeners.
     */
    public synchronized void removeAllLocalData(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        try {
            w.eq("isLocal", true)
                    .and().eq("baby_id", baby_id);

            List<NEvents> eventList = eventsDAO.query(qb.prepare());
            if (eventList != null && eventList.size() > 0) {
                eventsDAO.delete(eventList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a sorted list of keys from raw SQL results. Example: non-milestone months 3 and -2
     * give 15 and -2; month-0 events with days 0 add 0, and with days 5 add 12 once. Not
     * synchronized.
     */
    public List<Integer> getAllEventMonths(long baby_id) {
        List<Integer> returnList = new ArrayList<>();
        try {
            GenericRawResults<String[]> results = eventsDAO.queryRaw("select DISTINCT months from events where baby_id = ? and active = 1 and months != 0 and layout != 'milestone' order by months desc", baby_id + "");
            List<String[]> list = results.getResults();
            for (String[] s : list) {
                // Raw results come back as strings, so each value is parsed; a non-numeric value
                // throws and ends the loop, and the keys found so far are returned.
                int tmpMonth = Integer.valueOf(s[0]);
                if (tmpMonth >= 0)
                    returnList.add(tmpMonth + LOAD_DAYS);
                else
                    returnList.add(tmpMonth);
            }

            // Only rows with months = 0 are read here, and their days value picks key 0 or key
            // LOAD_DAYS.
            GenericRawResults<String[]> tmp = eventsDAO.queryRaw("select DISTINCT days from events where baby_id = ? and active = 1 and months = 0 order by months desc", baby_id + "");
            list = tmp.getResults();
            for (String[] s : list) {
                int tmpDays = Integer.valueOf(s[0]);
                if (tmpDays >= 0) {
                    if (tmpDays == 0) {
                        // The contains checks keep 0 and LOAD_DAYS from being added twice, even
                        // when months 0 already produced LOAD_DAYS above.
                        if (!returnList.contains(0))
                            returnList.add(0);
                    } else if (tmpDays > 0) {
                        if (!returnList.contains(LOAD_DAYS))
                            returnList.add(LOAD_DAYS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnList;
    }

    /**
     * Sorts by months, then days, ascending and keeps one row, so the earliest age wins; returns
     * null when the baby has no active events or the query fails.
     */
    public synchronized NEvents getOldestEvent(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        NEvents event = null;
        try {
            w.eq("baby_id", baby_id)
                    .and().eq("active", true);
            qb.orderBy("months", true);
            qb.orderBy("days", true);
            qb.limit(1L);

            List<NEvents> list = eventsDAO.query(qb.prepare());
            if (list != null && list.size() > 0)
                event = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }

    public synchronized NEvents getNewestEvent(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        NEvents event = null;
        try {
            Date today = new Date();
            // Skips events whose taken_at_gmt is later than the current time in epoch
            // milliseconds, then takes the largest months and days.
            w.eq("baby_id", baby_id)
                    .and().eq("active", true)
                    .and().le("taken_at_gmt", today.getTime());
            qb.orderBy("months", false);
            qb.orderBy("days", false);
            qb.limit(1L);

            List<NEvents> list = eventsDAO.query(qb.prepare());
            if (list != null && list.size() > 0)
                event = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }

    /**
     * 判断当前数据库内是否只有一个信息为空的event。
     */
    public boolean isNullDataInDB(long baby_id) {
        // Not synchronized, unlike most query methods here. It returns false on any failure.
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        try {
            w.eq("baby_id", baby_id)
                    .and().eq("active", true);

            List<NEvents> list = eventsDAO.query(qb.prepare());

            if (list.size() == 1) {
                NEvents oneEvent = list.get(0);
                // True only when the single active event is a milestone at months 0 and days 0;
                // any second active event makes the result false.
                if (oneEvent.getEventType() == EventType.MILESTONE && oneEvent.months == 0 && oneEvent.days == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Finds up to six distinct earlier (months, days) pairs, strictly before the start point.
     * Returns null when there are none.
     */
    public synchronized List<NEvents> getNavJumpEventsFromDB(long baby_id, int startMonth, int startDay) {
        List<NEvents> returnValue = null;
        int startTime[] = new int[2];
        int endTime[] = new int[2];

        try {
            GenericRawResults<String[]> results;
            int LOAD_COUNT = 6;
            results = eventsDAO.queryRaw("select DISTINCT months,days from events where ((months = ? and days <?) or (months < ? )) and baby_id = ? and active = 1 order by months desc, days desc limit " + LOAD_COUNT, startMonth + "", startDay + "", startMonth + "", baby_id + "");

            List<String[]> list = results.getResults();
            if (list != null && list.size() > 0)//Load 6 days before.

            {
                // The descending query puts the oldest of the earlier pairs last, so the window
                // starts there.
                startTime[0] = Integer.valueOf(list.get(list.size() - 1)[0]);
                startTime[1] = Integer.valueOf(list.get(list.size() - 1)[1]);

                results = eventsDAO.queryRaw("select DISTINCT months,days from events where ((months = ? and days >?) or (months > ? )) and baby_id = ? and active = 1 order by months asc, days asc limit " + LOAD_COUNT, startMonth + "", startDay + "", startMonth + "", baby_id + "");
                list = results.getResults();
                if (list != null && list.size() > 0)//Load 6 days after.
                {
                    // The ascending query's first row is the nearest later pair, so the window
                    // ends there; with no later pair it ends at the start point itself.
                    endTime[0] = Integer.valueOf(list.get(0)[0]);
                    endTime[1] = Integer.valueOf(list.get(0)[1]);
                } else {
                    endTime[0] = startMonth;
                    endTime[1] = startDay;
                }
            } else {
                return null;
            }

            QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
            Where<NEvents, String> w = qb.where();
            // When start and end are the same pair, two equality clauses are enough; otherwise two
            // OR clauses bound the range on both sides.
            if (startTime[0] == endTime[0] && startTime[1] == endTime[1]) {
                w.eq("months", startTime[0]);
                w.eq("days", startTime[1]);
            } else {
                w.or(
                        w.gt("months", startTime[0]),
                        w.and(
                                w.eq("months", startTime[0]),
                                w.ge("days", startTime[1])
                        )
                );
                w.or(
                        w.lt("months", endTime[0]),
                        w.and(
                                w.eq("months", endTime[0]),
                                w.le("days", endTime[1])
                        )
                );
            }
            w.eq("baby_id", baby_id).and().eq("active", true);
            // ORMLite's and with three Where arguments joins the last three clauses on the stack:
            // the two bounds, or the two equalities, and the baby/active clause.
            w.and(w, w, w);
            returnValue = eventsDAO.query(qb.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public synchronized List<NEvents> getAllEventsFromDB(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        List<NEvents> returnValue = null;

        try {
            w.eq("baby_id", baby_id).and().eq("active", true);
            returnValue = eventsDAO.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public synchronized List<NEvents> getAllNormalEventsFromDB(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        List<NEvents> returnValue = null;

        try {
            // Excludes milestone layouts. Rows whose layout is null are also dropped, because
            // SQL's != never matches NULL.
            w.eq("baby_id", baby_id).and().eq("active", true).and().ne("layout", "milestone");
            returnValue = eventsDAO.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public synchronized List<NEvents> getAllPhotoAndVideoEventsFromDB(long baby_id) {
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        List<NEvents> returnValue = null;

        try {
            // Keeps only the collection, picture and video layouts.
            w.eq("baby_id", baby_id).and().eq("active", true).and().in("layout", "collection", "picture", "video");
            returnValue = eventsDAO.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * @param asc        true: 从startMonth/startDay往后加载
     */
    public synchronized List<NEvents> getEventsFromDB(long baby_id, int startMonth, int startDay, boolean asc) {
        int startTime[] = new int[2];
        int endTime[] = new int[2];


        try {
            GenericRawResults<String[]> results;
            // The start pair is excluded by the strict less-than and greater-than tests, so each
            // page starts at the next day that has events.
            if (asc == false) {
                results = eventsDAO.queryRaw("select DISTINCT months,days from events where ((months = ? and days <?) or (months < ? )) and baby_id = ? and active = 1 order by months desc, days desc limit " + LOAD_DAYS, startMonth + "", startDay + "", startMonth + "", baby_id + "");
            } else {
                results = eventsDAO.queryRaw("select DISTINCT months,days from events where ((months = ? and days >?) or (months > ? )) and baby_id = ? and active = 1 order by months asc, days asc limit " + LOAD_DAYS, startMonth + "", startDay + "", startMonth + "", baby_id + "");
            }

            List<String[]> list = results.getResults();
            if (list != null && list.size() > 0) {
                // Descending rows run from newest to oldest, so the last row is the window's start
                // and the first is its end; the ascending branch swaps them.
                if (asc == false)
                {
                    startTime[0] = Integer.valueOf(list.get(list.size() - 1)[0]);
                    startTime[1] = Integer.valueOf(list.get(list.size() - 1)[1]);
                    endTime[0] = Integer.valueOf(list.get(0)[0]);
                    endTime[1] = Integer.valueOf(list.get(0)[1]);
                } else {
                    endTime[0] = Integer.valueOf(list.get(list.size() - 1)[0]);
                    endTime[1] = Integer.valueOf(list.get(list.size() - 1)[1]);
                    startTime[0] = Integer.valueOf(list.get(0)[0]);
                    startTime[1] = Integer.valueOf(list.get(0)[1]);
                }
            } else {
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
        Where<NEvents, String> w = qb.where();
        List<NEvents> returnValue = null;

        try {
            // Same range building as getNavJumpEventsFromDB. The clause count passed to and must
            // match the three clauses pushed above.
            if (startTime[0] == endTime[0] && startTime[1] == endTime[1]) {
                w.eq("months", startTime[0]);
                w.eq("days", startTime[1]);
            } else {
                w.or(
                        w.gt("months", startTime[0]),
                        w.and(
                                w.eq("months", startTime[0]),
                                w.ge("days", startTime[1])
                        )
                );
                w.or(
                        w.lt("months", endTime[0]),
                        w.and(
                                w.eq("months", endTime[0]),
                                w.le("days", endTime[1])
                        )
                );
            }
            w.eq("baby_id", baby_id).and().eq("active", true);
            w.and(w, w, w);
            returnValue = eventsDAO.query(qb.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * A null id returns null without a query; an id with no row also gives null.
     */
    public NEvents getEventsById(String id) {
        NEvents retEvent = null;
        if (id == null) return null;
        try {
            retEvent = eventsDAO.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retEvent;
    }

    public List<NEvents> getEventByMD(int months, int days, long baby_id) {
        try {
            QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
            Where<NEvents, String> w = qb.where();
            // The OR chain of three layouts forms one clause on the stack, and the AND chain below
            // forms a second one.
            w.eq("layout", "collection").or().eq("layout", "picture").or().eq("layout", "video");
            w.eq("days", days).and()
                    .eq("months", months).and()
                    .eq("auto_generated", true).and()
                    .eq("baby_id", baby_id).and()
                    .eq("active", true);
            // Two Where arguments make ORMLite join those two clauses, so the layout OR is grouped
            // before it is combined with the date and baby tests.
            w.and(w, w);
            List<NEvents> events = eventsDAO.query(qb.prepare());
            // An empty result becomes null, so callers only need a null check.
            if (events != null && events.size() > 0)
                return events;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized NEvents hasEventsAtOneDay(int monthAge, int dayAge, long baby_id) {
        List<NEvents> events = getEventByMD(monthAge, dayAge, baby_id);
        if (events != null && events.size() > 0) {
            return events.get(0);
        }
        return null;
    }

    /**
     * Runs on the caller's thread while the caller still holds the instance lock, so a slow
     * listener delays every other synchronized call. Unknown codes do nothing.
     */
    private void notifyListeners(int what, String id, NEvents event) {
        switch (what) {
            case ADD_DATA:
                for (NEventDBListener dbListener : listener) {
                    dbListener.onDataAddToDB(event);
                }
                break;
            case DEL_DATA:
                for (NEventDBListener dbListener : listener) {
                    // Delete callbacks get only the id, because the row may already be gone.
                    dbListener.onDataDeleteFromDB(id);
                }
                break;
            case MODIFY_DATA:
                for (NEventDBListener dbListener : listener) {
                    dbListener.onDataUpdateInDB(event);
                }
                break;
        }
    }

    public void deleteAllData() {
        try {
            // Removes every row for every baby and tells no listener.
            eventsDAO.executeRawNoArgs("DELETE FROM events;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllMilestone(long baby_id) {
        try {
            QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
            // Deletes milestone rows for the baby, whether active or not, without notifications.
            qb.where().eq("baby_id",baby_id).and().eq("layout","milestone");
            List<NEvents> events = eventsDAO.query(qb.prepare());
            eventsDAO.delete(events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllEventsDataByBabyId(long baby_id) {
        try {
            QueryBuilder<NEvents, String> qb = eventsDAO.queryBuilder();
            // Deletes every event row for the baby; moments and listeners are left alone.
            qb.where().eq("baby_id",baby_id);
            List<NEvents> events = eventsDAO.query(qb.prepare());
            eventsDAO.delete(events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
