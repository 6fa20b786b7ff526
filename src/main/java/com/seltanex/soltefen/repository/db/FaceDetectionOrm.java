/*
 * Shared OrmLite helper for FaceDetection.db, whose single table stores FaceDetectionDTO rows.
 * getHelper lazily builds one instance; getDao returns its cached Dao and raises the usage count;
 * close lowers the count and shuts the database, clearing the instance, only when the count reads
 * 0. Each getDao call therefore needs a matching close, and getHelper after a full close builds a
 * fresh instance.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.repository.db.models.FaceDetectionDTO;

import java.sql.SQLException;

/**
 * FaceDetection数据库类,库名为FaceDetection.db,初始版本为1
 */
public class FaceDetectionOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "FaceDetection.db";
    private static final int DATABASE_VERSION = 1;
    private static FaceDetectionOrm helper = null;
    private Dao<FaceDetectionDTO, String> dao = null;

    private FaceDetectionOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public synchronized static FaceDetectionOrm getHelper() {
        if (helper == null) {
            helper = new FaceDetectionOrm();
        }
        return helper;
    }

    @Override
    public void close() {
        synchronized (FaceDetectionOrm.class) {
            // Closing when no instance exists does nothing.
            if (null == helper) {
                return;
            }
            helper.subUsageCount();
            if (helper.getUsageCount() == 0) {
                super.close();
                dao = null;
                helper = null;
            }
        }
    }

    /**
     * 得到FaceDetectionDTO的Dao
     */
    public Dao<FaceDetectionDTO, String> getDao() {
        synchronized (FaceDetectionOrm.class) {
            // An instance left over after close cleared the singleton forwards to the current one,
            // so the count and Dao belong to the live helper.
            if (helper != this) {
                return getHelper().getDao();
            }
            if (dao == null) {
                try {
                    dao = getDao(FaceDetectionDTO.class);
                } catch (SQLException e) {
                    // On failure dao stays null and null is returned, yet the usage count is still
                    // raised; the next call tries to create the Dao again.
                    e.printStackTrace();
                }
            }
            helper.addUsageCount();
            return dao;
        }
    }

    //创建数据库表
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FaceDetectionDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogForServer.e("FaceDetection数据库异常",
                    "FaceDetectionOrm onCreate Exception :" + e.getMessage());
        }
    }

    /**
     * 数据库版本更新
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // An upgrade drops the table and rebuilds it empty, so every stored face count is lost
            // on any version change.
            TableUtils.dropTable(connectionSource, FaceDetectionDTO.class, true); //丢弃表
            this.onCreate(database, connectionSource);
        } catch (Exception e) {
            LogForServer.e("FaceDetection数据库异常",
                    "FaceDetectionOrm onUpgrade Exception :" + e.getMessage());
        }
    }

}
