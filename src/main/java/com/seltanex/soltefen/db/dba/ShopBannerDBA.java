/*
 * Caches shop banners in the offline cache's shop_banner table, reusing the inherited BaseDBA
 * operations with the helper and Dao supplied by getOrm and getDao; one instance is created on
 * first use and shared.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.ShopBanner;

public class ShopBannerDBA extends BaseDBA<ShopBanner, String, OfflineDataCacheHelperOrm> {
    private ShopBannerDBA() {
    }

    private static final class HolderClass {
        private static final ShopBannerDBA INSTANCE = new ShopBannerDBA();
    }

    public static ShopBannerDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    public synchronized boolean isReadThisShopBanner(final String id) {
        ShopBanner dto = getData(id);
        // True only when a row with this id exists and its persistence flag is false; a missing
        // row gives false.
        return dto != null && !dto.persistence;
    }

    public void deleteAllData() {
        deleteAllData("shop_banner");
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<ShopBanner, String> getDao(OfflineDataCacheHelperOrm ormHelper) throws Exception {
        return ormHelper.getShopBannerDao();
    }
}
