/*
 * Manages thumbImage.db, which holds the single ThumbImageDBClass table. On first open the table
 * is created. When the version changes it is dropped and created again, discarding the stored
 * rows. SQLExceptions are caught and dropped, so neither method reports failure.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.models.ThumbImageDBClass;

import java.sql.SQLException;

public class ThumbImageHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String  DATABASE_NAME      = "thumbImage.db";
    /**
     * A higher value here makes SQLiteOpenHelper call onUpgrade on installed databases, clearing
     * the table.
     */
    private static final int     DATABASE_VERSION   = 1;

    public ThumbImageHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ThumbImageDBClass.class);
        } catch (java.sql.SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // Passing true ignores drop errors, so a missing table does not prevent onCreate from
            // rebuilding it.
            TableUtils.dropTable(connectionSource, ThumbImageDBClass.class, true);
            onCreate(db, connectionSource);
        } catch (java.sql.SQLException e) {
        }
    }

}
