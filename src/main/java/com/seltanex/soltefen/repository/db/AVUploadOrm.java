/*
 * Provides one shared, reference-counted SQLite helper for the AVUploadDTO table. getHelper
 * creates the instance lazily. getDao caches the DAO and adds one use on every call, and close
 * removes one use, so each getDao call must be matched by one close. Only when the count falls to
 * zero is the database closed and the shared instance discarded, so the next getHelper builds a
 * new one.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;

import java.sql.SQLException;

public class AVUploadOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME="AVUploadOrm.db";
    private static final int DATABASE_VERSION = 2;
    private static AVUploadOrm helper;

    private Dao<AVUploadDTO, String> dao=null;

    private AVUploadOrm(){
        super(DATABASE_NAME,DATABASE_VERSION);
    }
    public synchronized static AVUploadOrm getHelper() {
        if (helper == null){
            helper=new AVUploadOrm();
        }
        return helper;
    }

    @Override
    public void close() {
        if (helper == null) {
            return;
        } else {
            helper.subUsageCount();
            // At zero uses the connection closes and both the cached DAO and the static instance
            // are cleared, so a later getHelper returns a fresh helper rather than a closed one.
            if (helper.getUsageCount() == 0) {
                super.close();
                dao = null;
                helper = null;
            }
        }
    }

    public Dao<AVUploadDTO, String> getDao() {
        if (dao == null) {
            try {
                // The DAO is created once per helper instance. If creation throws, the error is
                // only printed and dao stays null, so null is returned, yet the use count below is
                // still raised.
                dao = this.getDao(AVUploadDTO.class);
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
            TableUtils.createTable(connectionSource, AVUploadDTO.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogForServer.e("数据库异常", "FriendCircleCacheDBA onCreate Exception :" + e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            LogForServer.e("数据库异常", "FriendCircleCacheDBA onCreate Exception :" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        // Only an upgrade from version 1 drops the table and rebuilds it empty, discarding stored
        // upload tasks; any other old version keeps the table unchanged.
        if(i == 1) {
            try {
                TableUtils.dropTable(connectionSource, AVUploadDTO.class, true);
                onCreate(database, connectionSource);
            } catch (Exception e) {
                e.printStackTrace();
                LogForServer.e("数据库异常", "FriendCircleCacheDBA onUpgrade Exception :" + e.getMessage());
            }
        }
    }
}
