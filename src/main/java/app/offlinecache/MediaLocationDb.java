/*
 * Caches MediaLocationDTO rows in "media_local_data.db", schema version 2, behind a lazily built,
 * reference-counted singleton. getMediaDao raises the count and close lowers it; at zero the
 * database closes and the singleton is dropped. An upgrade discards all rows and rebuilds the
 * table.
 */
package app.offlinecache;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;

import java.sql.SQLException;

public class MediaLocationDb extends RefCountedDb {

    public Dao mediaDao = null;
    public static MediaLocationDb instance;

    public MediaLocationDb() {
        super("media_local_data.db", 2);
    }

    public synchronized static MediaLocationDb getInstance() {
        if (instance == null) {
            instance = new MediaLocationDb();
        }
        return instance;
    }

    public Dao getMediaDao() {
        if (mediaDao == null) {
            try {
                mediaDao = getDao(MediaLocationDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Because this goes through getInstance, after a final close the count lands on a newly
        // built helper rather than on this object, while the DAO returned is still this object's.
        getInstance().acquire();
        return mediaDao;
    }

    @Override
    public void close() {
        if (instance == null) {
            return;
        }
        // The release comes before the test, so with a count of 1 this call closes the database.
        instance.release();
        if (instance == null || instance.getRefCount() == 0) {
            super.close();
            mediaDao = null;
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MediaLocationDTO.class);
        } catch (SQLException e1) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                         int i, int i1) {
        try {
            TableUtils.dropTable(connectionSource, MediaLocationDTO.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
