/*
 * Caches the current user's babies offline and keeps a global baby count in step with the table.
 * Every add, delete or bulk replace ends by recounting rows into Global.setCurrentUserBabyCount.
 * The mutating methods are synchronized on the singleton, and nested calls back into them re-enter
 * the same lock. A family check counts rows whose relation matches a fixed set of parent and
 * grandparent labels.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class BabyOfflineDBA extends BaseDBA<Baby, Long, OfflineDataCacheHelperOrm> {
    private static final class HolderClass {
        private static final BabyOfflineDBA INSTANCE = new BabyOfflineDBA();
    }

    private BabyOfflineDBA() {
    }

    public static BabyOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<Baby, Long> getDao(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
        return ormLiteSqliteOpenHelper.getBabyDao();
    }

    /**
     * Because BaseDBA.addData(T) delegates to this two-argument form, the one-argument call also
     * triggers the recount; deleteData works the same way.
     */
    @Override
    public synchronized void addData(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper, Baby baby) {
        super.addData(ormLiteSqliteOpenHelper, baby);
        // The recount opens its own helper through operationDB(null, ...), separate from the
        // helper passed in.
        recodeBabiesCount();
    }

    @Override
    public synchronized void deleteData(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper, Long babyID) {
        super.deleteData(ormLiteSqliteOpenHelper, babyID);
        recodeBabiesCount();
    }

    /**
     * Goes through the override below, so the global count is refreshed after the wipe.
     */
    public boolean deleteAllData() {
        return deleteAllData("babies") > 0;
    }

    @Override
    public synchronized Integer deleteAllData(String tableName) {
        Integer count = super.deleteAllData(tableName);
        recodeBabiesCount();
        return count;
    }

    public synchronized void updateAllBabyData(List<Baby> babyList) {
        // The nested recount and deleteAllData calls inside the decorator are synchronized too,
        // and Java's reentrant monitors let them run on this thread.
        operationDB(null, new UpdateAllBabyDataDecorator(babyList));
    }

    public synchronized boolean hasFamily(){
        // Boolean.TRUE.equals turns a null result from a failed operation into false.
        return Boolean.TRUE.equals(operationDB(null, new HasFamilyDecorator()));
    }

    private void recodeBabiesCount() {
        operationDB(null, new RecodeBabiesCountDecorator());
    }

    private class UpdateAllBabyDataDecorator extends BaseDBADecorator<List<Baby>, OfflineDataCacheHelperOrm, Void> {

        public UpdateAllBabyDataDecorator(List<Baby> data) {
            super(data);
        }

        @Override
        public Void run(OfflineDataCacheHelperOrm baseOrmDBDatabaseHelper) throws Exception {
            Dao<Baby, Long> babyDao = getDao(baseOrmDBDatabaseHelper);
            babyDao.executeRawNoArgs("DELETE FROM babies;");
            if (mData != null) {
                try {
                    for (int i = 0; i < mData.size(); i++) {
                        Baby b = mData.get(i);
                        // Only babies with a positive id are stored; the rest are skipped without
                        // error.
                        if (b.id > 0)
                            babyDao.createOrUpdate(b);
                    }
                    recodeBabiesCount();
                } catch (Exception e) {
                    LogForServer.e("baby插入数据库错误", e.getMessage());
                    e.printStackTrace();
                    deleteAllData();
                    EmergencyRecoveryMainActivity.launchActivity(SolteFenApplication.getInstance(), 1205);
                }
            }
            return null;
        }
    }

    private class RecodeBabiesCountDecorator extends BaseDBADecorator<Void, OfflineDataCacheHelperOrm, Void> {
        @Override
        public Void run(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
            Dao<Baby, Long> babyDao = getDao(ormLiteSqliteOpenHelper);
            // countOf returns a long, narrowed to int for the global setter.
            Global.setCurrentUserBabyCount((int)babyDao.countOf());

            return null;
        }
    }

    private class HasFamilyDecorator extends BaseDBADecorator<Void, OfflineDataCacheHelperOrm, Boolean>{

        @Override
        public Boolean run(OfflineDataCacheHelperOrm baseOrmDBDatabaseHelper) throws Exception {
            Boolean result = false;
            Dao<Baby, Long> baby_dao = getDao(baseOrmDBDatabaseHelper);
            QueryBuilder<Baby, Long> qb = baby_dao.queryBuilder();
            // Labels are compared exactly, so each casing and script variant must be listed on its
            // own.
            qb.where().eq("relation", "Mom").or().eq("relation", "Dad").or().eq("relation", "Grandma").or().eq("relation", "Grandpa")
                    .or().
                    eq("relation", "mom")
                    .or().eq("relation", "dad")
                    .or().eq("relation", "grandma")
                    .or().eq("relation", "grandpa")
                    .or().eq("relation", "爸爸")
                    .or().eq("relation", "妈妈")
                    .or().eq("relation", "爷爷")
                    .or().eq("relation", "奶奶")
                    .or().eq("relation", "外公")
                    .or().eq("relation", "外婆")
                    .or().eq("relation", "爸爸")
                    .or().eq("relation", "媽媽")
                    .or().eq("relation", "爺爺")
                    .or().eq("relation", "奶奶")
                    .or().eq("relation", "外公")
                    .or().eq("relation", "外婆")
                    .or().eq("relation", "ママ")
                    .or().eq("relation", "パパ")
                    .or().eq("relation", "おばあちゃん")
                    .or().eq("relation", "おじいちゃん");
            // setCountOf turns the prepared statement into a row count, so countOf returns the
            // number of matches without loading them; any match means true.
            qb.setCountOf(true);
            result = baby_dao.countOf(qb.prepare()) > 0;

            return result;
        }
    }

}
