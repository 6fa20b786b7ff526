/*
 * Caches NotificationV2Model rows in "NotificationCache.db" at schema version 18 behind a lazily
 * built, reference-counted singleton. getDao raises the count only while a singleton exists. close
 * lowers the count while holding the class lock, and at zero it closes the database and clears the
 * DAO and singleton. Upgrades also reset NotificationCenter before the table is rebuilt empty.
 */
package app.offlinecache;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.notification.NotificationCenter;

import java.sql.SQLException;

public class NotificationDb extends RefCountedDb {

    public static NotificationDb instance;

    public Dao dao = null;

    public NotificationDb() {
        super("NotificationCache.db", 18);
    }

    public synchronized static NotificationDb getInstance() {
        if (instance == null) {
            instance = new NotificationDb();
        }
        return instance;
    }

    public Dao getDao() {
        if (dao == null) {
            try {
                dao = getDao(NotificationV2Model.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // After a final close has cleared the singleton, a call on this leftover object returns
        // its DAO without counting, so no close should be paired with that call.
        if (instance != null) {
            instance.acquire();
        }
        return dao;
    }

    @Override
    public void close() {
        // Under the lock getInstance takes, so it never hands out the helper being closed here.
        synchronized (NotificationDb.class) {
            if (instance == null) {
                return;
            }
            instance.release();
            if (instance.getRefCount() == 0) {
                super.close();
                dao = null;
                instance = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, NotificationV2Model.class);
        } catch (SQLException e) {
        }
    }

    // Any older schema is dropped and recreated.
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        // Example: an upgrade from 9 falls through to the shared block below; versions outside 1
        // to 17 match no case and leave the table untouched.
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                try {
                    // NotificationCenter is reset before the drop, so its state is cleared even if
                    // dropping or recreating the table then fails.
                    NotificationCenter.getInstance().reset();
                    TableUtils.dropTable(connectionSource, NotificationV2Model.class, true);
                    onCreate(sqLiteDatabase, connectionSource);
                } catch (SQLException e) {
                }
                break;
        }
    }
}
