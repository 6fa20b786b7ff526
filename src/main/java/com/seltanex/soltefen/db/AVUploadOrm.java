/*
 * Keeps one shared ORMLite helper for AVUploadOrm.db, whose table stores AVUploadDTO rows keyed by
 * string. getHelper() creates the helper on first use and counts each caller. close() releases the
 * database only when that count is zero, and the next getHelper() then builds a new helper. The
 * DAO is fetched lazily and cached until close(). Schema errors during create or upgrade are
 * printed and sent through LogForServer rather than thrown.
 */
package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.db.models.AVUploadDTO;

import java.sql.SQLException;

public class AVUploadOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "AVUploadOrm.db";
    private static final int DATABASE_VERSION = 2;

    private Dao<AVUploadDTO, String> dao = null;
    private static AVUploadOrm helper;

    private AVUploadOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized AVUploadOrm getHelper() {
        if (helper == null)
            helper = new AVUploadOrm();
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        // The count is not lowered here, so callers give back their use with subUsageCount()
        // first; otherwise the database stays open.
        if(helper != null && helper.getUsageCount() == 0) {
            super.close();
            dao = null;
            helper = null;
        }
    }

    public Dao<AVUploadDTO, String> getDao() {
        if (dao == null) {
            try {
                // On SQLException the error is printed and null is returned, so callers must check
                // the result.
                dao = getDao(AVUploadDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AVUploadDTO.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogForServer.e("数据库异常", "FriendCircleCacheDBA onCreate Exception :" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogForServer.e("数据库异常", "FriendCircleCacheDBA onCreate Exception :" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 drops and recreates the table, and its rows are lost; any
        // other old version leaves the schema unchanged.
        if(oldVersion == 1) {
            try {
                TableUtils.dropTable(connectionSource, AVUploadDTO.class, true);
                onCreate(database, connectionSource);
            }catch (Exception e){
                e.printStackTrace();
                LogForServer.e("数据库异常", "FriendCircleCacheDBA onUpgrade Exception :" + e.getMessage());
            }
        }
    }
}
