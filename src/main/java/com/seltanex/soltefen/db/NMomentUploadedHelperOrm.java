/*
 * Shared ORMLite helper for NMomentUploaded.db, which keeps NMomentUploaded rows in the
 * moments_uploaded table keyed by string. It extends the ORMLite helper directly and keeps its own
 * static use counter: getHelper() raises it, close() lowers it, and the database is released when
 * close() brings it to zero. getInstance() is an alias that takes one use and never returns it.
 * Upgrades add columns in place, so existing rows survive.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.models.NMomentUploaded;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class NMomentUploadedHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "NMomentUploaded.db";
    private static final int DATABASE_VERSION = 3;

    private Dao<NMomentUploaded, String> dao = null;
    private static NMomentUploadedHelperOrm helper;
    /**
     * Counts outstanding getHelper() uses. Each close() gives one back, so every close() must
     * match exactly one earlier getHelper().
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    private NMomentUploadedHelperOrm() {
        super(SolteFenApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * For the long-lived table adapters that keep their DAO for the whole process. It takes one use
     * like getHelper() and never gives it back, so the helper stays open under them. The context is
     * not needed: the database is always opened with the application context.
     */
    public static NMomentUploadedHelperOrm getInstance(Context context) {
        return getHelper();
    }

    public static synchronized NMomentUploadedHelperOrm getHelper() {
        if (helper == null) {
            helper = new NMomentUploadedHelperOrm();
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    @Override
    public void close() {
        synchronized (NMomentUploadedHelperOrm.class) {
            // Because close() itself lowers the count, the last caller to close releases the
            // database and clears the static helper, and the next getHelper() reopens it.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                dao = null;
                helper = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // creates the table the first time the database is opened
            TableUtils.createTableIfNotExists(connectionSource, NMomentUploaded.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Case 1 has no break, so an upgrade from version 1 adds is_sync and then size, while an
        // upgrade from version 2 adds only size. If adding is_sync fails, the return skips size.
        switch (oldVersion){
            case 1:
                try {
                    database.execSQL("ALTER TABLE 'moments_uploaded' ADD 'is_sync' BOOLEAN;");
                }catch (Throwable e){
                    e.printStackTrace();
                    LogForServer.e("数据库异常","onUpgrade Exception 02:"+e.getMessage());
                    return;
                }
            case 2:
                try {
                    database.execSQL("ALTER TABLE 'moments_uploaded' ADD 'size' INTEGER;");
                }catch (Throwable e){
                    e.printStackTrace();
                    LogForServer.e("数据库异常","onUpgrade Exception 02:"+e.getMessage());
                }
                break;
        }
    }

    public Dao<NMomentUploaded, String> getNMomentUploadedDao() throws SQLException {
        if (dao == null) {
            dao = getDao(NMomentUploaded.class);
        }
        return dao;
    }
}
