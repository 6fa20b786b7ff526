/*
 * Tracks uploaded moments in "NMomentUploaded.db" at schema version 4 through ORMLite. Unlike the
 * RefCountedDb subclasses, it keeps its count in a static AtomicInteger shared by every instance.
 * getDao adds one, close subtracts one, and the close that reaches zero shuts the database and
 * clears the singleton. Upgrades migrate in place with ALTER TABLE steps instead of dropping data.
 */
package app.offlinecache;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.models.NMomentUploaded;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class MomentUploadedDb extends OrmLiteSqliteOpenHelper {

    /**
     * The count is not floored at zero, so every close must match an earlier getDao.
     */
    public static final AtomicInteger refCount = new AtomicInteger(0);
    public static MomentUploadedDb instance = null;
    public Dao dao = null;

    public MomentUploadedDb() {
        super(SolteFenApplication.getInstance(), "NMomentUploaded.db", null, 4);
    }

    public synchronized static MomentUploadedDb getInstance() {
        if (instance == null) {
            instance = new MomentUploadedDb();
        }
        return instance;
    }

    public Dao getDao() {
        if (null == dao) {
            dao = getRuntimeExceptionDao(NMomentUploaded.class);
        }
        refCount.incrementAndGet();
        return dao;
    }

    @Override
    public void close() {
        // Reaching zero closes the database and drops the cached DAO and the singleton.
        if (refCount.decrementAndGet() == 0) {
            super.close();
            dao = null;
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, NMomentUploaded.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Cases fall through so an older schema receives every later column.
            switch (oldVersion) {
                case 1:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments_uploaded' ADD 'is_sync' BOOLEAN;");
                case 2:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments_uploaded' ADD 'size' INTEGER;");
                case 3:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments_uploaded' ADD 'uniq_key' STRING;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments_uploaded' ADD 'upload_flag' STRING;");
            }
        } catch (Throwable e) {
            // Because the Throwable is caught here, a failed ALTER skips the remaining steps, but
            // onUpgrade still returns normally and the framework records the new version.
            e.printStackTrace();
            LogHelper.log("数据库异常", "onUpgrade Exception 02:" + e.getMessage());
        }
    }
}
