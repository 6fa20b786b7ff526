/*
 * Keeps a small table of system notifications in the offline cache database, opening
 * OfflineDataCacheHelperOrm on each call and closing it in a finally block. A save first trims the
 * table, then inserts the notification only if its id is new; exceptions in either method are
 * printed and swallowed.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;

public class SystemNotificationDBA {

    private SystemNotificationDBA() {

    }

    public static SystemNotificationDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    public void saveSysNotify(SystemNotificationDTO systemNotificationDTO) {
        OfflineDataCacheHelperOrm orm = null;
        try {
            orm = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> DAO = orm.getSystemNotificationDao();
            int row = (int) DAO.countOf();
            // Trims the table to five rows before the insert, so at most six remain afterwards;
            // e.g. with 8 rows, subList(0, 3) deletes the first three that queryForAll returns,
            // leaving 5, and a new id makes 6. No sort is given, so the rows removed follow
            // queryForAll's order.
            if (row > 5) {
                DAO.delete(DAO.queryForAll().subList(0, row - 5));
            }

            // The trim runs even when the id already exists; an existing row is left as it is, so
            // createOrUpdate only ever creates here.
            SystemNotificationDTO old = DAO.queryForId(systemNotificationDTO.id);
            if (old == null) {
                DAO.createOrUpdate(systemNotificationDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

    private static final class HolderClass {
        private static final SystemNotificationDBA INSTANCE = new SystemNotificationDBA();
    }

    public void deleteAllData() {
        OfflineDataCacheHelperOrm orm = null;
        try {
            orm = OfflineDataCacheHelperOrm.getHelper();
            Dao<SystemNotificationDTO, Long> DAO = orm.getSystemNotificationDao();
            // One raw statement removes every row of system_notification.
            DAO.executeRaw("Delete from system_notification");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }
}
