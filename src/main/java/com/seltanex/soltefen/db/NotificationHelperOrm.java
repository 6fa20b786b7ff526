/*
 * Shared ORMLite helper for NotificationCache.db, which stores NotificationV2Model rows keyed by
 * string. getHelper() creates it on first use and counts each caller. close() releases the
 * database, the static instance and the cached DAO only when the count is zero. The DAO is looked
 * up lazily, and a failed lookup leaves it null.
 */
package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.server.model.NotificationV2Model;

import java.sql.SQLException;

public class NotificationHelperOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "NotificationCache.db";
    private static final int DATABASE_VERSION = 4;

    private Dao<NotificationV2Model, String> dao = null;
    private static NotificationHelperOrm helper;

    private NotificationHelperOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized NotificationHelperOrm getHelper() {
        if (helper == null)
            helper = new NotificationHelperOrm();
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        // The count is only checked here; callers lower it with subUsageCount() before calling
        // close().
        if(helper != null && helper.getUsageCount() == 0) {
            super.close();
            dao = null;
            helper = null;
        }
    }

    public Dao<NotificationV2Model, String> getNotificationDAO() {
        if (dao == null) {
            try {
                dao = getDao(NotificationV2Model.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, NotificationV2Model.class);
        } catch (SQLException e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An upgrade from any old version 1 to 3 drops the table, losing the cached notifications,
        // and recreates it, ignoring errors along the way. Any other old version changes nothing.
        switch (oldVersion){
            case 1:
            case 2:
            case 3:
                try {
                    TableUtils.dropTable(connectionSource, NotificationV2Model.class, true);
                    onCreate(database, connectionSource);
                } catch (SQLException e) {

                }
                break;
        }
    }
}
