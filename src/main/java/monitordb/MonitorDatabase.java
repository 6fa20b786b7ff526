/*
 * Singleton ORMLite database "th_monitor.db" at schema version 4, holding five monitoring tables.
 * Each table has a DAO created on first request and cached in a field. onCreate builds all five
 * tables, and onUpgrade adds the tables a given older version lacks. close() drops one reference,
 * and only when the count reaches zero does it close the helper and clear the cached DAOs and the
 * singleton, so the next getInstance builds a fresh object.
 */
package monitordb;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.monitor.event.beabs.THMonitorLaunchEvent;
import com.seltanex.soltefen.monitor.upload.beans.THDownloadEvent;
import com.seltanex.soltefen.monitor.upload.beans.THMonitorUploadEvent;
import com.seltanex.soltefen.monitor.upload.beans.THNMonitorUploadEvent;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;

import com.j256.ormlite.support.ConnectionSource;

import app.offlinecache.RefCountedDb;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class MonitorDatabase extends RefCountedDb {

    public static MonitorDatabase instance;

    public Dao uploadStateDao = null;
    public Dao uploadEventDao = null;
    public Dao launchEventDao = null;
    public Dao networkUploadEventDao = null;
    public Dao downloadEventDao = null;

    public MonitorDatabase() {
        // Version 4 is what the upgrade cases aim at: cases 1 to 3 bring older databases up to the
        // five tables onCreate makes.
        super("th_monitor.db", 4);
    }

    /**
     * synchronized so that concurrent first callers all get the same instance.
     */
    public static synchronized MonitorDatabase getInstance() {
        if (instance == null) {
            instance = new MonitorDatabase();
        }
        return instance;
    }

    /**
     * Creates the DAO on first call and caches it; if getDao throws SQLException the trace is
     * printed, null is returned, and the next call tries again.
     */
    public Dao getUploadStateDao() {
        if (uploadStateDao == null) {
            try {
                uploadStateDao = getDao(UploadStateMonitorBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadStateDao;
    }

    /**
     * Same lazy, cached pattern as getUploadStateDao, for the upload event table.
     */
    public Dao getUploadEventDao() {
        if (uploadEventDao == null) {
            try {
                uploadEventDao = getDao(THMonitorUploadEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadEventDao;
    }

    /**
     * Same lazy pattern, for the launch event table.
     */
    public Dao getLaunchEventDao() {
        if (launchEventDao == null) {
            try {
                launchEventDao = getDao(THMonitorLaunchEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return launchEventDao;
    }

    /**
     * Same lazy pattern, for the network upload event table.
     */
    public Dao getNetworkUploadEventDao() {
        if (networkUploadEventDao == null) {
            try {
                networkUploadEventDao = getDao(THNMonitorUploadEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return networkUploadEventDao;
    }

    /**
     * Same lazy pattern, for the download event table.
     */
    public Dao getDownloadEventDao() {
        if (downloadEventDao == null) {
            try {
                downloadEventDao = getDao(THDownloadEvent.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return downloadEventDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // A SQLException stops at the failing table, the tables after it are skipped, and the
        // caller sees no error.
        try {
            TableUtils.createTable(connectionSource, UploadStateMonitorBean.class);
            TableUtils.createTable(connectionSource, THMonitorUploadEvent.class);
            TableUtils.createTable(connectionSource, THMonitorLaunchEvent.class);
            TableUtils.createTable(connectionSource, THNMonitorUploadEvent.class);
            TableUtils.createTable(connectionSource, THDownloadEvent.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // each version falls through to the tables added by the later versions
        switch (oldVersion) {
            // Example: oldVersion 2 enters at case 2, creates the network upload table, then falls
            // into case 3 and creates the download table.
            case 1:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, THMonitorUploadEvent.class);
                    TableUtils.createTableIfNotExists(connectionSource, THMonitorLaunchEvent.class);
                } catch (Throwable throwable) {
                    // A failure here returns before the later cases, so their tables are not
                    // created during this upgrade.
                    return;
                }
            case 2:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, THNMonitorUploadEvent.class);
                } catch (Throwable throwable) {
                    return;
                }
            case 3:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, THDownloadEvent.class);
                } catch (Throwable throwable) {
                }
                // Case 3 ignores a failure and ends the upgrade either way.
                return;
            // An old version outside 1 to 3 adds nothing.
            default:
                return;
        }
    }

    @Override
    public void close() {
        // Works on the shared instance rather than on this object; with no instance the call does
        // nothing.
        if (instance == null) return;

        // Drops one reference. The connection is closed and the DAOs cleared only when the count
        // reaches zero, so no caller afterwards gets a cached DAO from the closed helper.
        instance.release();
        if (instance.getRefCount() == 0) {
            super.close();

            uploadStateDao = null;
            uploadEventDao = null;
            launchEventDao = null;
            networkUploadEventDao = null;
            downloadEventDao = null;
            instance = null;
        }
    }
}
