/*
 * Manages NMomentUploaded.db through ORMLite's Android helper with the application context,
 * counting users in a static AtomicInteger. Unlike the other helpers here, the count rises in
 * getHelper rather than in the DAO getter, so each getHelper call needs one close. The close that
 * brings the count to zero shuts the database and clears both the DAO and the shared instance.
 * Schema changes are applied in place with ALTER TABLE, so existing upload records survive a
 * version change.
 */
package com.seltanex.soltefen.repository.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.NMomentUploaded;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class NMomentUploadedHelperOrm extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME = "NMomentUploaded.db";
    private static final int DATABASE_VERSION = 4;

    /**
     * The counter is static, so it tracks every caller of the one shared instance.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    private static NMomentUploadedHelperOrm helper = null;
    private Dao<NMomentUploaded, String> dao = null;

    private NMomentUploadedHelperOrm() {
        super(SolteFenApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * This locks the class object, and so does close, so a close that reaches zero cannot
     * interleave with a getHelper that is building or counting the instance.
     */
    public static synchronized NMomentUploadedHelperOrm getHelper()
    {
        if (helper == null)
        {
            helper = new NMomentUploadedHelperOrm();
        }
        usageCounter.incrementAndGet();

        return helper;
    }
    @Override
    public void close() {
        synchronized (NMomentUploadedHelperOrm.class)
        {
            // Example: two getHelper calls give 2; the first close leaves 1, and the second
            // reaches 0 and closes the database.
            if(usageCounter.decrementAndGet() == 0)
            {
                super.close();
                dao = null;
                helper = null;
            }
        }
    }
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try
        {
            TableUtils.createTableIfNotExists(connectionSource, NMomentUploaded.class);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // Cases fall through so every later migration step is applied
            switch (oldVersion){
                // Example: upgrading from version 2 enters at case 2, adds size, then falls into
                // case 3 and adds uniq_key and upload_flag, which gives the version 4 schema; from
                // version 1 all four columns are added.
                case 1:
                    database.execSQL("ALTER TABLE 'moments_uploaded' ADD 'is_sync' BOOLEAN;");
                case 2:
                    database.execSQL("ALTER TABLE 'moments_uploaded' ADD 'size' INTEGER;");
                case 3:
                    database.execSQL("ALTER TABLE 'moments_uploaded' ADD 'uniq_key' STRING;");
                    database.execSQL("ALTER TABLE 'moments_uploaded' ADD 'upload_flag' STRING;");
            }
        } catch (Throwable e) {
            // Any failure, such as a column that already exists, stops the remaining ALTER
            // statements; it is printed and sent through LogForServer, not rethrown.
            e.printStackTrace();
            LogForServer.e("\u6570\u636e\u5e93\u5f02\u5e38", "onUpgrade Exception 02:" + e.getMessage());
        }
    }

    /**
     * Unlike the other helpers here, a SQLException reaches the caller, and this getter leaves the
     * usage count unchanged.
     */
    public Dao<NMomentUploaded, String> getNMomentUploadedDao() throws SQLException
    {
        if (dao == null)
        {
            dao = getDao(NMomentUploaded.class);
        }
        return dao;
    }
}
