/*
 * Shared ORMLite helper for MultiUploadProcessCache.db, which stores MultiUploadProcessBean rows
 * keyed by Long. getHelper() counts each use. close() frees the database only when that count is
 * zero, and it then resets the static instance and the cached DAO. Errors while creating or
 * upgrading the table are swallowed.
 */
package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.models.MultiUploadProcessBean;

import java.sql.SQLException;

public class MultiUploadProcessHelperOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "MultiUploadProcessCache.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<MultiUploadProcessBean, Long> dao = null;
    private static MultiUploadProcessHelperOrm helper;

    private MultiUploadProcessHelperOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized MultiUploadProcessHelperOrm getHelper() {
        if (helper == null)
            helper = new MultiUploadProcessHelperOrm();
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        // close() does not lower the count itself; subUsageCount() must bring it to zero first.
        if(helper != null && helper.getUsageCount() == 0) {
            super.close();
            dao = null;
            helper = null;
        }
    }

    /**
     * A failed lookup throws SQLException to the caller instead of returning null. After the first
     * success the DAO is cached until close().
     */
    public Dao<MultiUploadProcessBean, Long> getDAO() throws SQLException {
        if (dao == null) {
            dao = getDao(MultiUploadProcessBean.class);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, MultiUploadProcessBean.class);
        } catch (SQLException e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Recreate the table on any version change
            TableUtils.dropTable(connectionSource, MultiUploadProcessBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {

        }
    }
}
