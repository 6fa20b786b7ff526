/*
 * Holds one shared helper for NotificationCache.db, which stores NotificationV2Model rows keyed by
 * String. getNotificationDAO adds a use and close removes one; at zero the database closes and the
 * shared instance is cleared. Upgrading from any version from 1 to 14 clears NotificationManager's
 * data, drops the table and recreates it empty.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.notification.NotificationManager;

import java.sql.SQLException;

public class NotificationHelperOrm extends BaseOrmLiteSqliteOpenHelper {

	public static final String DATABASE_NAME = "NotificationCache.db";
	private static final int DATABASE_VERSION = 15;

	private Dao<NotificationV2Model, String> dao = null;
    private static NotificationHelperOrm helper;
	private NotificationHelperOrm() {
		super(DATABASE_NAME, DATABASE_VERSION);
	}

    public static synchronized NotificationHelperOrm getHelper() {
        if (helper == null) {
            helper = new NotificationHelperOrm();
        }
        return helper;
    }

    @Override
    public void close() {
        if (helper == null){
            return;
        }
        helper.subUsageCount();
        if (helper.getUsageCount() == 0){
            super.close();
            dao = null;
            helper = null;
        }
    }

	/**
	 * The usage count rises even when getDao fails and null is returned, so each call still needs
	 * a matching close.
	 */
	public Dao<NotificationV2Model, String> getNotificationDAO() {
		if (dao == null) {
			try {
				dao = getDao(NotificationV2Model.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		helper.addUsageCount();
		return dao;
	}
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource,NotificationV2Model.class);
		} catch (SQLException e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Every old version from 1 through 14 takes the same branch, so going from 9 to 15 runs
		// the same wipe as going from 1 to 15; an old version outside that range leaves the table
		// untouched.
		switch (oldVersion){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				try {
					// NotificationManager's data is cleared before the table is dropped; a
					// SQLException from the drop skips the recreate and is ignored.
					NotificationManager.getInstance().clearAllData();
					TableUtils.dropTable(connectionSource, NotificationV2Model.class,true);
					onCreate(database, connectionSource);
				} catch (SQLException e) {
				}
		}
	}
}
