/*
 * Holds system notifications in an ORMLite table keyed by a long id, with an isRead flag that
 * decides which one comes next. saveSysNotify inserts only ids that are not yet stored.
 * getSystemNotification returns the unread row with the lowest id. The read methods set isRead and
 * write the row back, so the next call moves on to the following id. Only getInstance and
 * getSystemNotification are synchronized.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;

import java.sql.SQLException;
import java.util.List;

public class SystemNotificationDBA {
	public Dao<SystemNotificationDTO, Long> sysNotificationDAO;

	public void setSystemNotificationDAO(Dao<SystemNotificationDTO, Long> dao) {
		sysNotificationDAO = dao;
	}

	private static SystemNotificationDBA instance;

	private SystemNotificationDBA() {}

	/**
	 * ctx is used only on the first call.
	 */
	public static synchronized SystemNotificationDBA getInstance(Context ctx) {
		if (instance == null) {
			instance = new SystemNotificationDBA(ctx);
		}
		return instance;
	}

	private SystemNotificationDBA(Context ctx) {
		try {
			sysNotificationDAO = OfflineDataCacheHelperOrm.getInstance(ctx).getSystemNotificationDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public synchronized SystemNotificationDTO getSystemNotification() {
		// The builder and where clause are created before the try, so only the filter and the
		// query fall under the SQLException catch.
		QueryBuilder<SystemNotificationDTO, Long> queryBuilder = sysNotificationDAO.queryBuilder();
		Where<SystemNotificationDTO, Long> whereCause = queryBuilder.where();
		SystemNotificationDTO retVal = null;

		try {
			whereCause.eq("isRead", false);
			// Ascending id with limit 1 picks the lowest unread id; unread ids 7, 3 and 9 give 3.
			queryBuilder.orderBy("id", true);
			queryBuilder.limit(1l);

			PreparedQuery<SystemNotificationDTO> preparedQuery = queryBuilder.prepare();
			List<SystemNotificationDTO> resultList = sysNotificationDAO.query(preparedQuery);
			if (resultList != null && resultList.size() > 0) {
				retVal = resultList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return retVal;
	}

	public void saveSysNotify(SystemNotificationDTO notification) {
		try {
			SystemNotificationDTO dto = sysNotificationDAO.queryForId(notification.id);
			// An id already stored is left as it is, even if the new object differs, so its isRead
			// state is kept.
			if(dto == null) {
				sysNotificationDAO.createOrUpdate(notification);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void removeAllSysNotify() {
		try {
			// Clears the same table as deleteAllData, through executeRawNoArgs instead of
			// executeRaw.
			sysNotificationDAO.executeRawNoArgs("DELETE FROM system_notification;");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void readSysNotify(SystemNotificationDTO notification) {
		try {
			// The flag is set on the caller's object before the write, so it stays true in memory
			// even if the write fails.
			notification.isRead = true;
			sysNotificationDAO.createOrUpdate(notification);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void readSysNotifyById(long id) {
		try {
			SystemNotificationDTO notification = sysNotificationDAO.queryForId(id);
			// An unknown id does nothing.
			if (notification != null) {
				notification.isRead = true;
				sysNotificationDAO.createOrUpdate(notification);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteAllData() {
		try {
			sysNotificationDAO.executeRaw("Delete from system_notification");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
