package app.db2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.models.Baby;

import java.util.List;

import app.offlinecache.OfflineDataCacheHelper;

/**
 * The user's babies stored in the offline cache (table babies): adding one, reading them all,
 * replacing them with the list the server sent, and clearing them at sign-out. Failures are
 * printed and swallowed.
 */
public class BabyRepository extends BaseDao<Baby> {

    private static final String TABLE = "babies";

    public abstract static class InstanceHolder {
        public static final BabyRepository INSTANCE = new BabyRepository();
    }

    public static BabyRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelper getHelper() {
        return OfflineDataCacheHelper.getInstance();
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper c) {
        return ((OfflineDataCacheHelper) c).getBabyDao();
    }

    /**
     * Makes the stored babies exactly these: the table is emptied first, then every baby with a
     * real id (above 0) is written. A null list leaves the table empty.
     */
    @SuppressWarnings("unchecked")
    public synchronized void replaceAll(List<Baby> babies) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            Dao<Baby, Long> dao = (Dao<Baby, Long>) getDao(helper);
            dao.executeRawNoArgs("DELETE FROM " + TABLE + ";");
            if (babies != null) {
                for (Baby baby : babies) {
                    if (baby != null && baby.id > 0) {
                        dao.createOrUpdate(baby);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /** Deletes every stored baby. */
    public void clear() {
        deleteAllRows(TABLE);
    }
}
