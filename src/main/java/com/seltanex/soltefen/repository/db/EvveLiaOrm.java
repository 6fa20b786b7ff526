/*
 * Lazily creates one shared helper for shoot_daily.db, which holds EvveLiaDTO rows keyed by
 * String. getEvveLiaDAO raises a usage count and close lowers it; at zero the database closes and
 * the shared instance is cleared. A version change drops the table, clears related state held in
 * Global, then recreates the table.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.sql.SQLException;

public class EvveLiaOrm extends BaseOrmLiteSqliteOpenHelper{

    public static final String DATABASE_NAME = "shoot_daily.db";
    private static final int DATABASE_VERSION = 5;
    private static EvveLiaOrm helper;
    private Dao<EvveLiaDTO,String> dao = null;

    private EvveLiaOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    public static synchronized EvveLiaOrm getHelper() {
        if (helper == null) {
            helper = new EvveLiaOrm();
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource,EvveLiaDTO.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // If dropTable throws, Global is not cleared and the table is not recreated; the error is
        // only printed.
        try {
            TableUtils.dropTable(connectionSource, EvveLiaDTO.class,true);
            Global.clearEvveLiaListSince();
			onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed getDao leaves dao null and prints the error, but the usage count still rises, so
     * the caller still owes one close.
     */
    public Dao<EvveLiaDTO, String> getEvveLiaDAO() {
        if (dao == null) {
            try {
                dao = getDao(EvveLiaDTO.class);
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
        // Example: two getEvveLiaDAO calls give a count of 2; only the second close shuts the
        // database and clears helper.
        if (helper.getUsageCount() == 0){
            super.close();
            dao = null;
            helper = null;
        }
    }
}
