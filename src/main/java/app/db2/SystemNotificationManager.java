/*
 * Keeps a capped cache of SystemNotificationDTO rows through the OfflineDataCacheHelper singleton,
 * closing the helper after each call and printing any exception.
 */
package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;

import java.util.List;

public class SystemNotificationManager {

    public abstract static class InstanceHolder {
        public static final SystemNotificationManager INSTANCE = new SystemNotificationManager();
    }

    public static SystemNotificationManager getInstance() {
        return SystemNotificationManager.InstanceHolder.INSTANCE;
    }

    public SystemNotificationManager() {
    }

    public void saveNotification(SystemNotificationDTO notification) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getSystemNotificationDao();
            // countOf returns a long, narrowed to int here.
            int count = (int) dao.countOf();
            // 超过 5 条时删除最早的多余记录
            if (count > 5) {
                // Example: with 8 stored rows removeCount is 3, leaving 5, and inserting the new
                // id then makes 6; with 5 or fewer rows nothing is removed. Trimming runs before
                // the duplicate check, so a call whose id already exists still removes rows.
                int removeCount = count - 5;
                List<SystemNotificationDTO> all = dao.queryForAll();
                // Which rows count as the earliest depends on the order of the list from queryForAll.
                List<SystemNotificationDTO> toRemove = all.subList(0, removeCount);
                dao.delete(toRemove);
            }
            SystemNotificationDTO exist = (SystemNotificationDTO) dao.queryForId(notification.id);
            // Written only when queryForId returns null for this id, so an existing entry is never
            // replaced here.
            if (exist == null) {
                dao.create(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Raw delete of every row in system_notification.
     */
    public void clearNotifications() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            helper.getSystemNotificationDao().executeRaw("Delete from system_notification");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
