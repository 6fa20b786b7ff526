/*
 * Singleton data-access object for cached User rows keyed by Long, built on BaseDBA and bound to
 * the offline cache helper and its user DAO. The holder class creates the single instance on the
 * first getInstance call.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.User;

public class UserCacheDBA extends BaseDBA<User, Long, OfflineDataCacheHelperOrm>{



    private UserCacheDBA(){
        super();
    }

    private static final class HolderClass{
        private static final UserCacheDBA INSTANCE = new UserCacheDBA();
    }

    public static UserCacheDBA getInstance(){
        return HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<User, Long> getDao(OfflineDataCacheHelperOrm db) throws Exception {
        return db.getUserDao();
    }

    /**
     * Clears the "users" table through the inherited overload and returns true without checking
     * any result from it.
     */
    public synchronized boolean deleteAllData(){
        deleteAllData("users");
        return true;
    }
}
