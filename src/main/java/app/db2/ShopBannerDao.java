/*
 * BaseDao for the shop_banner table, backed by the OfflineDataCacheHelper singleton.
 */
package app.db2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;

public class ShopBannerDao extends BaseDao {

    public abstract static class InstanceHolder {
        public static final ShopBannerDao INSTANCE = new ShopBannerDao();
    }

    public static ShopBannerDao getInstance() {
        return ShopBannerDao.InstanceHolder.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelper getHelper() {
        return OfflineDataCacheHelper.getInstance();
    }

    /**
     * Routes the base-class call to the typed overload; the cast throws for any other helper type.
     */
    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper c) {
        return getDao((OfflineDataCacheHelper) c);
    }

    public Dao getDao(OfflineDataCacheHelper helper) {
        return helper.getShopBannerDao();
    }

    /**
     * deleteAllRows opens and closes its own connection; the deleted row count is dropped.
     */
    public void clearBanners() {
        deleteAllRows("shop_banner");
    }
}
