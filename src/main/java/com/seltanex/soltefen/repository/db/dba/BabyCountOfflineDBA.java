/*
 * Singleton access to the baby_counts table in the offline cache database, using the generic
 * BaseDBA with BabyCount rows keyed by Long. It supplies the ORM helper and DAO to the base class
 * and adds a save that stamps the baby id first.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

public class BabyCountOfflineDBA extends BaseDBA<BabyCount, Long, OfflineDataCacheHelperOrm> {

    private BabyCountOfflineDBA(){}

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance() call, during class
     * initialization.
     */
    private static final class HolderClass{
        private static final BabyCountOfflineDBA INSTANCE = new BabyCountOfflineDBA();
    }

    public static BabyCountOfflineDBA getInstance(){
        return BabyCountOfflineDBA.HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<BabyCount, Long> getDao(OfflineDataCacheHelperOrm offlineDataCacheHelperOrm) throws Exception {
        return offlineDataCacheHelperOrm.getBabyCountDao();
    }

    public void addData(long babyId, BabyCount result){
        // Sets the primary key before saving, so the row is filed under babyId whatever id the
        // object carried.
        result.setBabyId(babyId);
        super.addData(result);
    }

    public boolean deleteAllData(){
        // True only when the base call reports more than zero rows removed; an already empty table
        // gives false.
        return deleteAllData("baby_counts")>0;
    }
}
