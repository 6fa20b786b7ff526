/*
 * Manages localeTmpImage.db, whose single table stores VideoUploadStatusFile rows. The table is
 * created on first open. Any version change drops the table and rebuilds it, losing the stored
 * rows. SQLExceptions from these steps are caught and not reported.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.db.models.VideoUploadStatusFile;

import java.sql.SQLException;

public class VideoUploadStatusHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String  DATABASE_NAME      = "localeTmpImage.db";
    /**
     * Bumping this value makes SQLiteOpenHelper invoke onUpgrade on existing installs, which wipes
     * the table.
     */
    private static final int     DATABASE_VERSION   = 1;

    public VideoUploadStatusHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, VideoUploadStatusFile.class);
        } catch (java.sql.SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // With true, drop errors are ignored, so onCreate still runs when the table did not
            // exist.
            TableUtils.dropTable(connectionSource, VideoUploadStatusFile.class, true);
            onCreate(db, connectionSource);
        } catch (java.sql.SQLException e) {
        }
    }

}
