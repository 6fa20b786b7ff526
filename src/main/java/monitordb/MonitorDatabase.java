package monitordb;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.h_2;
import com.seltanex.soltefen.monitor.event.beabs.THMonitorLaunchEvent;
import com.seltanex.soltefen.monitor.upload.beans.THDownloadEvent;
import com.seltanex.soltefen.monitor.upload.beans.THMonitorUploadEvent;
import com.seltanex.soltefen.monitor.upload.beans.THNMonitorUploadEvent;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;

import dbsupport.DbConnectionSource;

import app.offlinecache.RefCountedDb;

import dbtable.TableHelper;

import java.sql.SQLException;

/**
 * Reference-counted singleton database holding the five monitor tables, stored in "th_monitor.db".
 */
public class MonitorDatabase extends RefCountedDb {

    public static MonitorDatabase instance;

    public h_2 uploadStateDao = null;
    public h_2 uploadEventDao = null;
    public h_2 launchEventDao = null;
    public h_2 networkUploadEventDao = null;
    public h_2 downloadEventDao = null;

    public MonitorDatabase() {
        // Schema version 4. Raising it needs a matching case in onUpgrade and the new table in
        // onCreate.
        super("th_monitor.db", 4);
    }

    /**
     * Synchronized so concurrent first callers share one instance; close clears it, and the next
     * call builds a new one.
     */
    public static synchronized MonitorDatabase getInstance() {
        if (instance == null) {
            instance = new MonitorDatabase();
        }
        return instance;
    }

    /**
     * Each DAO is fetched once and cached. On SQLException the field stays null, null is returned,
     * and the next call tries again.
     */
    public h_2 getUploadStateDao() {
        if (uploadStateDao == null) {
            try {
                uploadStateDao = getDao(UploadStateMonitorBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadStateDao;
    }

    public h_2 getUploadEventDao() {
        if (uploadEventDao == null) {
            try {
                uploadEventDao = getDao(THMonitorUploadEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadEventDao;
    }

    public h_2 getLaunchEventDao() {
        if (launchEventDao == null) {
            try {
                launchEventDao = getDao(THMonitorLaunchEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return launchEventDao;
    }

    public h_2 getNetworkUploadEventDao() {
        if (networkUploadEventDao == null) {
            try {
                networkUploadEventDao = getDao(THNMonitorUploadEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return networkUploadEventDao;
    }

    public h_2 getDownloadEventDao() {
        if (downloadEventDao == null) {
            try {
                downloadEventDao = getDao(THDownloadEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return downloadEventDao;
    }

    /**
     * Creates all five tables at once, the same set an upgrade chain up to version 4 ends with.
     * The first failure skips every table after it.
     */
    @Override
    public void onCreate(SQLiteDatabase db, DbConnectionSource connectionSource) {
        try {
            TableHelper.createTable(connectionSource, UploadStateMonitorBean.class);
            TableHelper.createTable(connectionSource, THMonitorUploadEvent.class);
            TableHelper.createTable(connectionSource, THMonitorLaunchEvent.class);
            TableHelper.createTable(connectionSource, THNMonitorUploadEvent.class);
            TableHelper.createTable(connectionSource, THDownloadEvent.class);
        } catch (SQLException e) {
        }
    }

    /**
     * A failure in case 1 or 2 returns early, leaving out the later versions' tables.
     * createTableIfNotExists makes a table that already exists harmless. Versions outside 1 to 3
     * change nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, DbConnectionSource connectionSource, int oldVersion, int newVersion) {
        // each version falls through to the tables added by the later versions
        switch (oldVersion) {
            case 1:
                try {
                    TableHelper.createTableIfNotExists(connectionSource, THMonitorUploadEvent.class);
                    TableHelper.createTableIfNotExists(connectionSource, THMonitorLaunchEvent.class);
                } catch (Throwable throwable) {
                    return;
                }
            case 2:
                try {
                    TableHelper.createTableIfNotExists(connectionSource, THNMonitorUploadEvent.class);
                } catch (Throwable throwable) {
                    return;
                }
            case 3:
                try {
                    TableHelper.createTableIfNotExists(connectionSource, THDownloadEvent.class);
                } catch (Throwable throwable) {
                }
                // Ends the fall-through chain after the newest table.
                return;
            default:
                return;
        }
    }

    /**
     * Each close releases one reference. Only when the count reaches zero is the database closed,
     * the cached DAOs dropped and the singleton cleared. Once instance is null, further calls do
     * nothing.
     */
    @Override
    public void close() {
        if (instance == null) return;

        instance.release();
        if (instance.getRefCount() == 0) {
            super.close();

            // Cleared so the getters fetch new DAOs for the next instance.
            uploadStateDao = null;
            uploadEventDao = null;
            launchEventDao = null;
            networkUploadEventDao = null;
            downloadEventDao = null;
            instance = null;
        }
    }
}
