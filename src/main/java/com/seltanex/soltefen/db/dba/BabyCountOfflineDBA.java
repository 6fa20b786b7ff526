/*
 * Saves baby count records into the offline cache table and clears that table, using the shared
 * BaseDBA helper lifecycle.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.BabyCount;

public class BabyCountOfflineDBA extends BaseDBA<BabyCount, Long, OfflineDataCacheHelperOrm> {
    private static final class HolderClass {
        private static final BabyCountOfflineDBA INSTANCE = new BabyCountOfflineDBA();
    }

    private BabyCountOfflineDBA() {
    }

    public static BabyCountOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<BabyCount, Long> getDao(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
        return ormLiteSqliteOpenHelper.getBabyCountDao();
    }

    /**
     * Writes baby_id into the caller's object before saving, so the passed instance is modified.
     */
    public void addData(long baby_id, BabyCount data) {
        data.baby_id = baby_id;
        super.addData(data);
    }

    /**
     * True only when at least one row was removed; an empty table or a failed delete both give
     * false.
     */
    public boolean deleteAllData() {
        return deleteAllData("baby_counts") > 0;
    }
}
