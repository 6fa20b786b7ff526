/*
 * Gives access to ShopBanner rows keyed by String in the offline cache database, as a BaseDBA
 * singleton whose helper and DAO come from OfflineDataCacheHelperOrm.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;

public class ShopBannerDBA extends BaseDBA<ShopBanner, String, OfflineDataCacheHelperOrm>{

    private ShopBannerDBA() {

    }

    public static ShopBannerDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<ShopBanner, String> getDao(OfflineDataCacheHelperOrm offlineDataCacheHelperOrm) throws Exception {
        return offlineDataCacheHelperOrm.getShopBannerDao();
    }

    public void deleteAllData(){
        // Clears the shop_banner table through the inherited deleteAllData overload that takes a
        // table name.
        deleteAllData("shop_banner");
    }

    public synchronized boolean isReadThisShopBanner(String bannerID) {
        // Returns true only when a banner with this id is stored and its persistence flag is
        // false; an unknown id gives false. synchronized locks on the singleton, so concurrent
        // checks run one at a time.
        ShopBanner item = getData(bannerID);
        return item != null && !item.persistence;
    }

    private static final class HolderClass {
        private static final ShopBannerDBA INSTANCE = new ShopBannerDBA();
    }
}
