/*
 * Stores system notifications in the offline cache's system_notification table and hands them out
 * one at a time. getSystemNotification returns the unread row with the lowest id, and the read
 * methods set isRead so the next call moves on. The two read methods leave persistent rows
 * untouched, so an unread persistent row keeps coming back. Each method gets a helper, works
 * through its system-notification Dao, prints and swallows exceptions, and closes the helper in
 * finally.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;

import java.util.List;

public class SystemNotificationDBA {
    private SystemNotificationDBA() {
    }

    private static final class HolderClass {
        private static final SystemNotificationDBA INSTANCE = new SystemNotificationDBA();
    }

    public static SystemNotificationDBA getInstance() {
        return SystemNotificationDBA.HolderClass.INSTANCE;
    }

    /**
     * synchronized makes callers on this singleton take turns. Ascending id with limit 1 picks the
     * lowest-numbered unread row, and null means no row is unread or the query failed.
     */
    public synchronized SystemNotificationDTO getSystemNotification() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();

            Dao<SystemNotificationDTO, Long> dao = helper.getSystemNotificationDao();
            QueryBuilder<SystemNotificationDTO, Long> db = dao.queryBuilder();
            Where<SystemNotificationDTO, Long> where = db.where();
            where.eq("isRead", false);

            db.orderBy("id", true);
            db.limit(1L);

            List<SystemNotificationDTO> list = dao.query(db.prepare());
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    public void saveSysNotify(SystemNotificationDTO data) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> dao = helper.getSystemNotificationDao();

            // trim stored entries down to the last five
            int count = (int) dao.countOf();
            // With 8 stored rows, subList(0, 3) removes three and leaves five before the new row
            // is added; which rows go depends on the order queryForAll returns.
            if (count > 5) {
                List<SystemNotificationDTO> list = dao.queryForAll();
                dao.delete(list.subList(0, count - 5));
            }

            // An id that is already stored is left as it is, so sending it again cannot clear its
            // isRead flag.
            SystemNotificationDTO tmpdto = dao.queryForId(data.id);
            if (tmpdto == null)
                dao.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void removeAllSysNotify() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> dao = helper.getSystemNotificationDao();
            dao.executeRawNoArgs("DELETE FROM system_notification;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void readSysNotify(SystemNotificationDTO systemNotification) {
        // Persistent notifications are skipped, so they stay unread and keep being offered.
        if (systemNotification.persistent)
            return;

        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> dao = helper.getSystemNotificationDao();

            systemNotification.isRead = true;
            dao.createOrUpdate(systemNotification);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void readSysNotifyById(long id) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> dao = helper.getSystemNotificationDao();

            SystemNotificationDTO sysNotify = dao.queryForId(id);
            if (sysNotify != null) {
                // Returning here still runs finally, so the helper is closed; an unknown id
                // changes nothing.
                if (sysNotify.persistent)
                    return;

                sysNotify.isRead = true;
                dao.createOrUpdate(sysNotify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void deleteAllData() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> dao = helper.getSystemNotificationDao();
            // Clears the same table as removeAllSysNotify, using executeRaw instead of
            // executeRawNoArgs.
            dao.executeRaw("Delete from system_notification");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
