package app.offlinecache;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.h_2;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.sql.SQLException;

public class EvveLiaDb extends RefCountedDb {

    public static EvveLiaDb instance;
    public h_2 dailyDao = null;

    public EvveLiaDb() {
        super("shoot_daily.db", 5);
    }

    public synchronized static EvveLiaDb getInstance() {
        if (instance == null) {
            instance = new EvveLiaDb();
        }
        return instance;
    }

    /**
     * Still acquires when b throws and null is returned, so the caller must call close even on a
     * null result.
     */
    public h_2 getDailyDao() {
        if (dailyDao == null) {
            try {
                dailyDao = b(EvveLiaDTO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        instance.acquire();
        return dailyDao;
    }

    /**
     * Releases one reference. At zero it closes the helper and clears the singleton so the next
     * getInstance reopens it.
     */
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
    public void d(SQLiteDatabase sqLiteDatabase, j4.c_2 connectionSource) {
        try {
            k4.d.e(connectionSource, EvveLiaDTO.class);
        } catch (SQLException e1) {
        }
    }

    @Override
    public void e(SQLiteDatabase sqLiteDatabase, j4.c_2 connectionSource,
                         int i, int i1) {
        try {
            k4.d.m(connectionSource, EvveLiaDTO.class, true);
            // Runs only after k4.d.m succeeds and before d; an exception from k4.d.m skips this
            // step and d.
            Global.clearEvveLiaSinceForMembers();
            d(sqLiteDatabase, connectionSource);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
