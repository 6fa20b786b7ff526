package com.seltanex.soltefen.repository.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import com.seltanex.soltefen.repository.db.models.UploadTimeDTO;

import java.sql.SQLException;

/**
 * Helper for upload_time.db, which keeps when each baby's uploads happened (table upload_time).
 * One shared instance; every getDao() counts one use that a close() gives back, and the database
 * closes when no use is left.
 */
public class UploadTimeOrm extends BaseOrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "upload_time.db";
    private static final int DATABASE_VERSION = 1;
    private static UploadTimeOrm helper;
    private Dao<UploadTimeDTO, String> dao = null;

    private UploadTimeOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized UploadTimeOrm getHelper() {
        if (helper == null) {
            helper = new UploadTimeOrm();
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UploadTimeDTO.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, UploadTimeDTO.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized Dao<UploadTimeDTO, String> getDao() {
        if (dao == null) {
            try {
                dao = getDao(UploadTimeDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        openUses++;
        return dao;
    }

    /** Gives back one use; the database closes when none is left. */
    @Override
    public synchronized void close() {
        if (openUses > 0) {
            openUses--;
        }
        if (openUses == 0) {
            super.close();
            dao = null;
            synchronized (UploadTimeOrm.class) {
                if (helper == this) {
                    helper = null;
                }
            }
        }
    }

    private int openUses;
}
