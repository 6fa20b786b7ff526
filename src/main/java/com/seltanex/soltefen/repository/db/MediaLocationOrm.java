/*
 * Shares one lazily built helper for media_local_data.db, which holds MediaLocationDTO rows keyed
 * by String. Each getDao call adds a use and each close removes one; at zero the database closes
 * and the cached DAO and shared instance are dropped, so the next getHelper starts over. Upgrading
 * discards every stored row by dropping and recreating the table.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;

import java.sql.SQLException;

public class MediaLocationOrm extends BaseOrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "media_local_data.db";
    private static final int DATABASE_VERSION = 2;
    private static MediaLocationOrm helper;
    private Dao<MediaLocationDTO, String> dao = null;

    private MediaLocationOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    /**
     * synchronized keeps concurrent first calls from building two helpers; getHelper does not
     * change the count.
     */
    public static synchronized MediaLocationOrm getHelper() {
        if (helper == null) {
            helper = new MediaLocationOrm();
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource,MediaLocationDTO.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells dropTable to ignore errors such as a missing table; if the drop
            // still throws, the table is not recreated.
            TableUtils.dropTable(connectionSource,MediaLocationDTO.class,true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This no-argument overload wraps the inherited getDao(Class) and catches SQLException, so
     * callers may receive null; the count rises either way.
     */
    public Dao<MediaLocationDTO, String> getDao() {
        if (dao == null) {
            try {
                dao = getDao(MediaLocationDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        helper.addUsageCount();
        return dao;
    }

    @Override
    public void close() {
        if (helper == null){
            return;
        }
        helper.subUsageCount();
        // Example: after three getDao calls the count is 3; the database stays open through two
        // closes and shuts on the third.
        if (helper == null || helper.getUsageCount() == 0){
            super.close();
            dao = null;
            helper = null;
        }
    }
}
