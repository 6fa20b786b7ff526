/*
 * Shared ORMLite helper for FaceDetection.db, which holds FaceDetectionDTO rows keyed by string.
 * getHelper() builds the helper on demand and counts each use. close() tears it down only when the
 * count is zero, and the lazily cached DAO goes with it. close() takes the same class lock that
 * getHelper() holds, so it cannot clear the static helper while another thread is handing it out.
 */
package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.db.models.FaceDetectionDTO;

import java.sql.SQLException;

public class FaceDetectionOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "FaceDetection.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<FaceDetectionDTO, String> dao = null;
    private static FaceDetectionOrm helper;

    private FaceDetectionOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized FaceDetectionOrm getHelper() {
        if (helper == null)
            helper = new FaceDetectionOrm();
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        synchronized (FaceDetectionOrm.class) {
            // The count is only checked here; callers lower it with subUsageCount() before calling
            // close().
            if(helper != null && helper.getUsageCount() == 0) {
                super.close();
                dao = null;
                helper = null;
            }
        }
    }

    public Dao<FaceDetectionDTO, String> getDao() {
        if (dao == null) {
            try {
                // If the lookup fails the error is printed and null is returned, and the next call
                // tries again.
                dao = getDao(FaceDetectionDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FaceDetectionDTO.class);
        }catch (Exception e){
            e.printStackTrace();
            LogForServer.e("FaceDetection数据库异常", "FaceDetectionOrm onCreate Exception :" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Every upgrade, whatever the old version, drops the table and its rows before
            // recreating it.
            TableUtils.dropTable(connectionSource, FaceDetectionDTO.class, true);
            onCreate(database, connectionSource);
        }catch (Exception e){
            LogForServer.e("FaceDetection数据库异常", "FaceDetectionOrm onUpgrade Exception :" + e.getMessage());
        }
    }
}
