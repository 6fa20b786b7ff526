/*
 * Keeps the local growth_event table of GrowthEvent rows in step with server data and answers
 * lookups on it, as a lazily created singleton. freshDBFromServer sends each incoming event to
 * update, add or remove, depending on whether it is active and already stored. Most methods take
 * an optional OfflineDataCacheHelperOrm; a helper the caller passes is used and left open for the
 * caller, while on null the method fetches its own and closes it in finally. The add, update and
 * remove methods are synchronized on the singleton, while the getEventsById lookups and
 * deleteAllData are not.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

import java.util.List;

public class GrowthDaoOfflineDBA {
    private GrowthDaoOfflineDBA(){}

    public static GrowthDaoOfflineDBA getInstance() {
        return GrowthDaoOfflineDBA.HolderClass.INSTANCE;
    }
    /**
     * The JVM builds INSTANCE on the first getInstance call, and only once.
     */
    private static final class HolderClass {
        private static final GrowthDaoOfflineDBA INSTANCE = new GrowthDaoOfflineDBA();
    }

    /**
     * 根据从服务器获取的最新事件列表更新本地数据
     *
     * @param responseList 需要更新的事件列表
     */
    public void freshDBFromServer(List<GrowthEvent> responseList) {
        // A null or empty list leaves the table unchanged, and null entries are skipped.
        if(responseList != null && responseList.size() > 0) {
            for(GrowthEvent event : responseList) {
                if(event == null)
                    continue;

                // Active events are stored, updating the row when the id already exists. Inactive
                // events are removed locally, so the list's inactive ids end up absent from the
                // table.
                if(event.active) {
                    if (GrowthDaoOfflineDBA.getInstance().getEventsById(event.id) != null) {
                        GrowthDaoOfflineDBA.getInstance().updateData(event);
                    } else {
                        GrowthDaoOfflineDBA.getInstance().addData(event);
                    }
                } else {
                    GrowthDaoOfflineDBA.getInstance().removeDataById(event.id);
                }
            }
        }
    }

    /**
     * Returns the baby's active events, newest taken_at_gmt first. The list is empty when none
     * match, and the method returns null when the query throws.
     */
    public synchronized List<GrowthEvent> getAllDataByBabyId(long babyId) {
        OfflineDataCacheHelperOrm databaseHelper = null;
        List<GrowthEvent> result = null;

        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();

            final Dao<GrowthEvent, String> dba = databaseHelper.getGrowthDao();
            final QueryBuilder<GrowthEvent, String> queryBuilder = dba.queryBuilder();
            queryBuilder.where().eq("baby_id", babyId).and().eq("active", true);
            queryBuilder.orderBy("taken_at_gmt", false);
            result = dba.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }

        return result;
    }
    public synchronized boolean addData(final GrowthEvent growthEvent) {
        return addData(null, growthEvent);
    }
    /**
     * Passes the caller's helper straight to addDataNoNotify, or null so that it fetches its own.
     */
    public synchronized boolean addData(OfflineDataCacheHelperOrm databaseHelper, final GrowthEvent growthEvent) {
        return addDataNoNotify(databaseHelper,growthEvent);
    }
    /**
     * Inserts the event, or updates it through createOrUpdate when a row with its id exists.
     * Returns false only when an exception is thrown, and the exception is printed.
     */
    public synchronized boolean addDataNoNotify(final OfflineDataCacheHelperOrm databaseHelper,final GrowthEvent growthEvent) {
        OfflineDataCacheHelperOrm localHelper = null;

        try {
            if (databaseHelper == null) {
                localHelper = OfflineDataCacheHelperOrm.getHelper();
            } else {
                localHelper = databaseHelper;
            }

            final Dao<GrowthEvent, String> growthDao = localHelper.getGrowthDao();
            GrowthDaoOfflineDBA.getInstance().getEventsById(growthEvent.id);

            growthDao.createOrUpdate(growthEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes only a helper this method fetched itself, because a helper passed in belongs
            // to the caller.
            if (databaseHelper == null && localHelper != null) {
                localHelper.close();
            }
        }
        return true;
    }
    public synchronized boolean updateData(final GrowthEvent eventsBean) {
        return updateData(null, eventsBean);
    }
    /**
     * Replaces the row by deleting it by id and then inserting the event again, on the caller's
     * helper when one is given. The add's boolean is not checked and exceptions are caught, so
     * this returns true in every case.
     */
    public synchronized boolean updateData(final OfflineDataCacheHelperOrm databaseHelper, final GrowthEvent eventsBean) {
        try {
            deleteDataForUpdate(databaseHelper,eventsBean.id,false);
            addDataNoNotify(databaseHelper,eventsBean);
        } catch (Exception e) {

        }
        return true;
    }
    public synchronized void deleteDataForUpdate(String recordID) {
        deleteDataForUpdate(null, recordID);
    }
    public synchronized void deleteDataForUpdate(OfflineDataCacheHelperOrm databaseHelper, String recordID) {
        deleteDataForUpdate(databaseHelper, recordID, true);
    }
    /**
     * Deletes the row with recordID and prints failures instead of throwing. It returns nothing,
     * so callers cannot tell whether a row was removed.
     */
    public synchronized void deleteDataForUpdate(final OfflineDataCacheHelperOrm databaseHelper, final String recordID, boolean notifyChange) {
        OfflineDataCacheHelperOrm localHelper = null;
        try {
            if (databaseHelper != null) {
                localHelper = databaseHelper;
            } else {
                localHelper = OfflineDataCacheHelperOrm.getHelper();
            }
            final Dao<GrowthEvent, String> growthDao = localHelper.getGrowthDao();
            growthDao.deleteById(recordID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseHelper == null && localHelper != null) {
                localHelper.close();
            }
        }
    }

    public synchronized void removeDataById(final String id) {
        removeDataById(null, id);
    }
    public synchronized void removeDataById(final OfflineDataCacheHelperOrm databaseHelper, final String id) {
        // The existence check goes through getEventsById(id), which fetches and closes its own
        // helper even when one was passed in. An unknown id returns here before this method
        // fetches a helper.
        GrowthEvent event = GrowthDaoOfflineDBA.getInstance().getEventsById(id);
        if(event == null)
            return;

        OfflineDataCacheHelperOrm localHelper = null;
        try {
            if (databaseHelper == null) {
                localHelper = OfflineDataCacheHelperOrm.getHelper();
            } else {
                localHelper = databaseHelper;
            }

            final Dao<GrowthEvent, String> growthDao = localHelper.getGrowthDao();
            growthDao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseHelper == null && localHelper != null) {
                localHelper.close();
            }
        }
    }

    public GrowthEvent getEventsById(String id) {
        return GrowthDaoOfflineDBA.getInstance().getEventsById(null, id);
    }
    public GrowthEvent getEventsById(final OfflineDataCacheHelperOrm databaseHelper, final String id) {
        // A null id returns null without touching the database.
        if (id == null) {
            return null;
        }

        OfflineDataCacheHelperOrm localHelper = null;

        GrowthEvent result = null;
        try {
            if (databaseHelper == null) {
                localHelper = OfflineDataCacheHelperOrm.getHelper();
            } else {
                localHelper = databaseHelper;
            }

            // queryForId gives null when no row has this id, so a null result means either the row
            // is not stored or the lookup threw.
            result = (GrowthEvent) localHelper.getGrowthDao().queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (databaseHelper == null && localHelper != null) {
                localHelper.close();
            }
        }

        return result;
    }
    /**
     * Empties growth_event with a raw DELETE statement. Failures are only printed, so callers get
     * no signal.
     */
    public void deleteAllData() {
        OfflineDataCacheHelperOrm databaseHelper = null;
        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();
            final Dao dao = databaseHelper.getGrowthDao();
            //清空growth_event表
            String deleteSql = "DELETE FROM " + "growth_event" + ";";
            dao.executeRawNoArgs(deleteSql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
    }
}
