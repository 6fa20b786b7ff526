/*
 * Holds MultiUploadProcessBean rows in "MultiUploadProcessCache.db", schema version 2, behind a
 * lazily built singleton. Its count rises on each getDao and falls on each close. The final close
 * clears the cached DAO and singleton before closing the helper. An upgrade discards stored
 * progress by dropping and recreating the table.
 */
package app.offlinecache;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.models.MultiUploadProcessBean;

import java.sql.SQLException;

public class MultiUploadDb extends RefCountedDb {

    public Dao dao = null;
    public static MultiUploadDb instance;

    public static synchronized MultiUploadDb getInstance() {
        if (instance == null) {
            instance = new MultiUploadDb();
        }
        return instance;
    }

    public Dao getDao() {
        if (null == dao) {
            // getRuntimeExceptionDao rethrows SQLException unchecked, so a failure surfaces to the
            // caller instead of leaving dao null.
            dao = getRuntimeExceptionDao(MultiUploadProcessBean.class);
        }
        // getInstance rebuilds the singleton if a final close cleared it, so the count may go to a
        // different object than this one.
        getInstance().acquire();
        return dao;
    }

    // Drops the cached references and closes the helper once the last user has released.
    @Override
    public void close() {
        if (instance == null) {
            return;
        }
        instance.release();
        if (instance != null && instance.getRefCount() == 0) {
            dao = null;
            instance = null;
            super.close();
        }
    }

    public MultiUploadDb() {
        super("MultiUploadProcessCache.db", 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MultiUploadProcessBean.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                         int i, int i1) {
        try {
            TableUtils.dropTable(connectionSource, MultiUploadProcessBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {

        }
    }
}
