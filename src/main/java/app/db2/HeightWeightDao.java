/*
 * Singleton that binds the offline cache helper's height and weight DAO to BaseDao and can wipe
 * that table.
 */
package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;

public class HeightWeightDao extends BaseDao<OfflineDataCacheHelper> {

    private static class InstanceHolder {
        private static final HeightWeightDao instance = new HeightWeightDao();

        private static HeightWeightDao getInstance() {
            return instance;
        }
    }

    private HeightWeightDao() {
    }

    public static HeightWeightDao getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public OfflineDataCacheHelper getHelper() {
        return OfflineDataCacheHelper.getInstance();
    }

    @Override
    public Dao getDao(com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper helper) {
        return ((OfflineDataCacheHelper) helper).getHeightAndWeightDao();
    }

    /**
     * Passes the table name height_and_weight to the inherited deleteAllRows, synchronized on the
     * single instance.
     */
    public synchronized void clearAll() {
        deleteAllRows("height_and_weight");
    }
}
