/*
 * Keeps one shared ORMLite helper for CircleMessageCache.db, which stores BaseEntity rows keyed by
 * string. getHelper() counts each use, and close() releases the database, the static instance and
 * the cached DAO only when no uses remain. The DAO is created lazily, and a failed lookup leaves
 * it null. Depending on the old version, an upgrade either rebuilds the table and clears the
 * cached messages or adds columns in place.
 */
package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.views.babycircle.CircleMessageManager;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

import java.sql.SQLException;

public class CircleMessageOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "CircleMessageCache.db";
    private static final int DATABASE_VERSION = 4;

    private Dao<BaseEntity, String> dao = null;
    private static CircleMessageOrm helper;

    private CircleMessageOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized CircleMessageOrm getHelper() {
        if (helper == null)
            helper = new CircleMessageOrm();
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        // close() does not lower the count itself; subUsageCount() must bring it to zero before
        // this has any effect.
        if(helper != null && helper.getUsageCount() == 0) {
            super.close();
            dao = null;
            helper = null;
        }
    }

    public Dao<BaseEntity, String> getCircleMessageDAO() {
        if (dao == null) {
            try {
                dao = getDao(BaseEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, BaseEntity.class);
        } catch (SQLException e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // From versions 1 and 2 the table is dropped and recreated, and CircleMessageManager is
        // told to clear its message data. From version 3 the rows are kept and only the from_user
        // and user_str columns are added to moments_entity. Each case returns, so no case runs
        // into the next.
        switch (oldVersion) {
            case 1:
            case 2:
                try {
                    TableUtils.dropTable(connectionSource, BaseEntity.class, true);
                    onCreate(database, connectionSource);
                    CircleMessageManager.getInstance().clearMessageData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                database.execSQL("ALTER TABLE 'moments_entity' ADD 'from_user' BOOLEAN;");
                database.execSQL("ALTER TABLE 'moments_entity' ADD 'user_str' TEXT;");
                return;
        }
    }
}
