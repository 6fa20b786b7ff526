/*
 * Opens KeyValueCache.db and keeps the KeyValueCache table in it. onCreate builds the table on
 * first open, and onUpgrade drops it and builds it again, so any stored rows are lost whenever the
 * version changes. SQLExceptions from either step are caught and ignored.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.models.KeyValueCache;

import java.sql.SQLException;

public class DBCacheHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String  DATABASE_NAME      = "KeyValueCache.db";
    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade on an existing database, which wipes
     * the table.
     */
    private static final int     DATABASE_VERSION   = 2;

    public DBCacheHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, KeyValueCache.class);
        } catch (java.sql.SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true flag tells ORMLite to ignore errors, so a table that is already missing
            // does not stop the recreate step that follows.
            TableUtils.dropTable(connectionSource, KeyValueCache.class, true);
            onCreate(db, connectionSource);
        } catch (java.sql.SQLException e) {
        }
    }

}
