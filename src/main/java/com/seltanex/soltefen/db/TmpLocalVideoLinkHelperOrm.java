/*
 * Manages localVideoLink.db, which holds only the TmpLocalVideoLinkDBClass table. onCreate makes
 * the table when the database is first opened. onUpgrade drops it and calls onCreate again, so a
 * version change discards every row. SQLExceptions in both methods are caught without any
 * handling.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.models.TmpLocalVideoLinkDBClass;

import java.sql.SQLException;

public class TmpLocalVideoLinkHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String  DATABASE_NAME      = "localVideoLink.db";
    /**
     * Raising this value triggers onUpgrade on an existing database file, which deletes the
     * table's rows.
     */
    private static final int     DATABASE_VERSION   = 1;

    public TmpLocalVideoLinkHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TmpLocalVideoLinkDBClass.class);
        } catch (java.sql.SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true argument makes a failed drop non-fatal, so the table is recreated even when
            // it was absent.
            TableUtils.dropTable(connectionSource, TmpLocalVideoLinkDBClass.class, true);
            onCreate(db, connectionSource);
        } catch (java.sql.SQLException e) {
        }
    }

}
