/*
 * Stores EvveLiaDTO rows in "shoot_daily.db" at schema version 5 behind a lazily built singleton,
 * with the same acquire-on-get and release-on-close counting as its siblings. getDailyDao must
 * follow getInstance and come before the matching close, because it counts on the static instance,
 * which a final close sets to null.
 */
package app.offlinecache;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.sql.SQLException;

public class EvveLiaDb extends RefCountedDb {

    public static EvveLiaDb instance;
    public Dao dailyDao = null;

    public EvveLiaDb() {
        super("shoot_daily.db", 5);
    }

    public synchronized static EvveLiaDb getInstance() {
        if (instance == null) {
            instance = new EvveLiaDb();
        }
        return instance;
    }

    public Dao getDailyDao() {
        if (dailyDao == null) {
            try {
                // On failure dailyDao stays null, yet the count below is still raised, so a close
                // is still owed.
                dailyDao = getDao(EvveLiaDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        instance.acquire();
        return dailyDao;
    }

    @Override
    public void close() {
        if (instance == null) {
            return;
        }
        instance.release();
        if (instance.getRefCount() == 0) {
            super.close();
            dailyDao = null;
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, EvveLiaDTO.class);
        } catch (SQLException e1) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                         int i, int i1) {
        try {
            // The upgrade clears the table, then calls Global.clearEvveLiaSinceForMembers before
            // recreating it, so the two steps happen together on every version bump.
            TableUtils.dropTable(connectionSource, EvveLiaDTO.class, true);
            Global.clearEvveLiaSinceForMembers();
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
