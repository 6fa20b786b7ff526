package app.db2;

import com.j256.ormlite.dao.Dao;

import app.offlinecache.OfflineDataCacheHelper;

/**
 * The stored notification hints (table notification_hint): whether a hint was already stored for
 * a baby, and clearing them all at sign-out. Failures are printed and read as "not stored".
 */
public class NotificationHintRepository {

    private static class InstanceHolder {
        private static final NotificationHintRepository INSTANCE = new NotificationHintRepository();
    }

    private NotificationHintRepository() {
    }

    public static NotificationHintRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * True when the hint with this id is stored for the baby. The caller passes the hint table's
     * dao and closes its helper.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean exists(Dao dao, String hintId, long babyId) {
        if (dao == null || hintId == null) {
            return false;
        }
        try {
            return dao.queryBuilder().where().eq("id", hintId).and().eq("baby_id", babyId).countOf() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes every stored hint. */
    @SuppressWarnings("rawtypes")
    public void clearAll() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getNotificationHintDao();
            dao.executeRaw("DELETE FROM notification_hint");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
