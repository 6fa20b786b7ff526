package com.seltanex.soltefen.ad.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.ad.beans.ADBean;
import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;

import java.sql.SQLException;

/**
 * Database of the ads (launch screen and home list) fetched from the server: one table,
 * ad_cache. A shared helper counted by its users, like the other ORM helpers.
 */
public class ADOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "ADOrm.db";
    private static final int DATABASE_VERSION = 1;

    private static ADOrm helper;
    private Dao<ADBean, String> dao;

    private ADOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized ADOrm getHelper() {
        if (helper == null) {
            helper = new ADOrm();
        }
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        if (helper != null && helper.getUsageCount() == 0) {
            super.close();
            dao = null;
            helper = null;
        }
    }

    /** Cached until close; null when it can't be created (tried again next time). */
    public Dao<ADBean, String> getDao() {
        if (dao == null) {
            try {
                dao = getDao(ADBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ADBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogForServer.e("数据库异常", "ADOrm onCreate Exception :" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, ADBean.class, true);
            onCreate(database, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
            LogForServer.e("数据库异常", "ADOrm onUpgrade Exception :" + e.getMessage());
        }
    }
}
