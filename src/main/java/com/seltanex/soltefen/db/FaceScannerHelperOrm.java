/*
 * Creates the FacePictureFile table the first time the database is opened. When the stored version
 * differs, onUpgrade drops that table and creates it again, so every saved row is discarded.
 * SQLExceptions raised during either step are swallowed, and the open goes on without the table.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.models.FacePictureFile;

import java.sql.SQLException;

/**
 * Opens SolteFenFaceScanner.db, which holds only the FacePictureFile table.
 */
public class FaceScannerHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String  DATABASE_NAME      = "SolteFenFaceScanner.db";
    /**
     * Increasing this value causes onUpgrade to run on devices that already have the database,
     * which erases its contents.
     */
    private static final int     DATABASE_VERSION   = 1;

    public FaceScannerHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FacePictureFile.class);
        } catch (java.sql.SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // Errors are ignored here (true), so the rebuild goes ahead even when the table does
            // not exist.
            TableUtils.dropTable(connectionSource, FacePictureFile.class, true);
            onCreate(db, connectionSource);
        } catch (java.sql.SQLException e) {
        }
    }

}
