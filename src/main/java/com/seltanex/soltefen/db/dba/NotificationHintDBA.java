/*
 * Records notification hints in the offline cache's hint table. setHintReaded marks a hint read
 * and stores it, isReaded checks through a caller-supplied Dao whether a row with the given id
 * exists, and deleteAllData empties the table. Both writing methods get a helper, work through its
 * hint Dao, and close the helper in finally even after an SQLException.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.models.NotificationHintDTO;

import java.sql.SQLException;

public class NotificationHintDBA {
    private NotificationHintDBA() {
    }

    private static final class HolderClass {
        private static final NotificationHintDBA INSTANCE = new NotificationHintDBA();
    }

    public static NotificationHintDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * The is_read flag is set on the caller's object before the save, so it stays true in memory
     * even if the write fails.
     */
    public void setHintReaded(NotificationHintDTO dto) {
        dto.is_read = true;
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();

            Dao<NotificationHintDTO, String> hintDAO = helper.getHintDao();
            hintDAO.createOrUpdate(dto);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public boolean isReaded(Dao<NotificationHintDTO, String> dbaDao, String id, long time) throws SQLException {
        // Returns true for any stored row with this id, whatever its is_read value; the caller
        // owns the Dao and its helper.
        NotificationHintDTO dto = dbaDao.queryBuilder().where().eq("id", id).queryForFirst();
        if (dto != null) {
            return true;
        } else {
            return false;
        }
    }

    public void deleteAllData() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<NotificationHintDTO, String> hintDAO = helper.getHintDao();
            hintDAO.executeRawNoArgs("DELETE FROM notification_hint;");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
