/*
 * Keeps a local ORMLite cache of GrowthEvent rows in step with server data and reads them back per
 * baby. Every operation gets an OfflineDataCacheHelperOrm, takes its growth DAO, and closes the
 * helper in a finally block. Overloads that accept a helper close it only when they opened it
 * themselves, so a caller can share one helper across several calls. Server batches arrive through
 * freshDBFromServer or filterAndSave, which store active events and delete inactive ones by id.
 * Exceptions are caught and printed inside each method rather than propagated.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one shared instance. The JVM initialises HolderClass once, on the first getInstance call,
 * so only one object is ever built.
 */
public class GrowthDaoOfflineDBA {

    private static final class HolderClass {
        private static final GrowthDaoOfflineDBA INSTANCE = new GrowthDaoOfflineDBA();
    }
    public static GrowthDaoOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Applies a server batch one event at a time, and each step opens and closes its own helper.
     * An active event is looked up by id, then replaced through updateData when a row exists or
     * inserted through addData when none does. An inactive event is removed. Null or empty input
     * does nothing, and null elements are skipped.
     */
    public void freshDBFromServer(List<GrowthEvent> growthEvents) {
        if(growthEvents == null || growthEvents.size() <= 0)
            return;

        for (GrowthEvent growthEvent : growthEvents) {
            if (growthEvent == null)
                continue;

            if ( growthEvent.active) {
                // A null id makes this lookup return null, so such an event is sent to addData.
                GrowthEvent historyData = getEventsById(growthEvent.id);
                if(historyData != null)
                    updateData(growthEvent);
                else
                    addData(growthEvent);
            }
            else {
                removeDataById(growthEvent.id);
            }
        }
    }

    /**
     * Uses the same active/inactive rule as freshDBFromServer, but with one helper for the whole
     * batch and createOrUpdate, which inserts or replaces by id in a single call. It returns only
     * the active events it stored. An exception ends the loop, so the returned list then holds
     * just the events saved before the failure.
     */
    public List<GrowthEvent> filterAndSave(List<GrowthEvent> growthEvents) {
        List<GrowthEvent> toReturn = new ArrayList<>();
        if(growthEvents == null || growthEvents.size() <= 0)
            return toReturn;

        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();
            for (GrowthEvent growthEvent: growthEvents) {
                if (growthEvent == null) {
                    continue;
                }

                if ( growthEvent.active) {
                    dao.createOrUpdate(growthEvent);
                    toReturn.add(growthEvent);
                }
                else {
                    dao.deleteById(growthEvent.id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        return toReturn;
    }

    /**
     * Returns the active events for one baby, newest taken_at_gmt first, because false passed to
     * orderBy sorts descending. If the query throws, the method returns null rather than an empty
     * list.
     */
    public synchronized List<GrowthEvent> getAllDataByBabyId(long babyId){
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();

            QueryBuilder<GrowthEvent, String> qb = dao.queryBuilder();
            qb.where().eq("baby_id", babyId).and().eq("active", true);
            qb.orderBy("taken_at_gmt", false);
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        return null;
    }

    public synchronized boolean addData(GrowthEvent growthEvent) {
        return addData(null, growthEvent);
    }

    public synchronized boolean addData(OfflineDataCacheHelperOrm helper, GrowthEvent growthEvent) {
        return addDataNoNotify(helper, growthEvent);
    }
    /**
     * Stores the event with createOrUpdate and returns false on any exception. A helper passed in
     * stays open for the caller. currentHelperNew records whether this method obtained the helper,
     * and only then does finally close it.
     */
    public synchronized boolean addDataNoNotify(OfflineDataCacheHelperOrm helper, GrowthEvent growthEvent) {
        boolean currentHelperNew = (helper == null);
        try {
            if (currentHelperNew) {
                helper = OfflineDataCacheHelperOrm.getHelper();
            }
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();
            getEventsById(growthEvent.id);

            dao.createOrUpdate(growthEvent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if (currentHelperNew && helper != null) {
                helper.close();
            }
        }
    }

    public synchronized boolean updateData(GrowthEvent growthEvent) {
        return updateData(null, growthEvent);
    }
    /**
     * Replaces a row in two steps: it first deletes the row by id, then adds the event, passing
     * the given helper (or null) to both calls.
     */
    public synchronized boolean updateData(OfflineDataCacheHelperOrm helper, GrowthEvent growthEvent){
        try {
            deleteDataForUpdate(helper, growthEvent.id, false);
            addDataNoNotify(helper, growthEvent);
        } catch (Exception e){
        }
        return true;
    }

    public synchronized void deleteDataForUpdate(String growthEventId) {
        deleteDataForUpdate(null, growthEventId);
    }
    public synchronized void deleteDataForUpdate(OfflineDataCacheHelperOrm helper, String growthEventId) {
        deleteDataForUpdate(helper, growthEventId, true);
    }
    /**
     * Deletes one row by primary key. The helper is owned and closed under the same rule as in
     * addDataNoNotify.
     */
    public synchronized void deleteDataForUpdate(OfflineDataCacheHelperOrm helper, String growthEventId, boolean notify) {
        boolean currentHelperNew = (helper == null);
        try {
            if (currentHelperNew) {
                helper = OfflineDataCacheHelperOrm.getHelper();
            }
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();
            dao.deleteById(growthEventId);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (currentHelperNew && helper != null) {
                helper.close();
            }
        }
    }

    public synchronized void removeDataById(String moment_id) {
        removeDataById(null, moment_id);
    }
    /**
     * The early lookup returns when mid is null or no row exists. It opens its own helper rather
     * than the one passed in.
     */
    public synchronized void removeDataById(OfflineDataCacheHelperOrm helper, String moment_id) {
        if (getEventsById(moment_id) == null) {
            return;
        }

        boolean currentHelperNew = (helper == null);
        try {
            if (currentHelperNew) {
                helper = OfflineDataCacheHelperOrm.getHelper();
            }
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();
            dao.deleteById(moment_id);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (currentHelperNew && helper != null) {
                helper.close();
            }
        }
    }

    public GrowthEvent getEventsById(String mid) {
        return getEventsById(null, mid);
    }
    /**
     * Returns the row whose primary key equals mid. It returns null when no row matches, when mid
     * is null, or when the query throws.
     */
    public GrowthEvent getEventsById(OfflineDataCacheHelperOrm helper, String mid) {
        if (mid == null) {
            return null;
        }

        boolean currentHelperNew = (helper == null);
        try {
            if (currentHelperNew) {
                helper = OfflineDataCacheHelperOrm.getHelper();
            }
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();
            return dao.queryForId(mid);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (currentHelperNew && helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Clears the entire growth_event table with raw SQL, for every baby at once.
     */
    public void deleteAllData() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<GrowthEvent, String> dao = helper.getGrowthDao();
            dao.executeRawNoArgs("DELETE FROM growth_event;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * The constructor is private, so getInstance is the only way to reach the instance.
     */
    private GrowthDaoOfflineDBA() {
    }
}
