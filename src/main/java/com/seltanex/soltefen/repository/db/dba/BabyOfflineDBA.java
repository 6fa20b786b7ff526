/*
 * Singleton store for Baby rows in the offline cache database, built on BaseDBA so each query runs
 * through operationDB with a helper from getOrm. Each change path ends by recounting the table and
 * writing the total to Global.setCurrentUserBabyCount, so that cached figure follows writes made
 * here. The change paths are single add, delete by id, table wipe and full replace. The public
 * mutators and hasFamily are synchronized on the instance, so these calls run one at a time.
 * Failures inside an operation are printed and turned into null results by operationDB.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;

import java.util.List;

public class BabyOfflineDBA extends BaseDBA<Baby, Long, OfflineDataCacheHelperOrm> {

    // Holder class 单例模式
    private static final class HolderClass {
        /**
         * Created when HolderClass is first touched, which is the first getInstance call; JVM
         * class initialisation makes this lazy and runs it once.
         */
        private static final BabyOfflineDBA INSTANCE = new BabyOfflineDBA();
    }

    /**
     * Private so getInstance is the only way to obtain the store.
     */
    private BabyOfflineDBA() {
    }

    public static BabyOfflineDBA getInstance() {
        return BabyOfflineDBA.HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        // When a caller passed a null helper, operationDB closes the helper obtained here after
        // the operation, so each such call gets and releases its own.
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<Baby, Long> getDao(OfflineDataCacheHelperOrm offlineDataCacheHelperOrm) throws Exception {
        return offlineDataCacheHelperOrm.getBabyDao();
    }

    public synchronized void addData(OfflineDataCacheHelperOrm helper, Baby data) {
        super.addData(helper, data);
        // The recount runs after the base insert-or-update with its own helper, whether or not the
        // insert succeeded, since the base method swallows errors.
        recodeBabiesCount();
    }

    public synchronized void deleteData(OfflineDataCacheHelperOrm helper, Long s) {
        super.deleteData(helper, s);
        recodeBabiesCount();
    }

    public boolean deleteAllData() {
        // True only when at least one row was removed; an empty table or a failed delete, which
        // BaseDBA reports as 0, gives false.
        return deleteAllData("babies") > 0;
    }

    public synchronized Integer deleteAllData(String s) {
        Integer deleteNum = super.deleteAllData(s);
        recodeBabiesCount();
        return deleteNum;
    }

    public synchronized void updateAllBabyData(final List<Baby> babies) {
        operationDB(null, new UpdateAllBabyDataDecorator(babies));
    }

    public synchronized boolean hasFamily() {
        // operationDB yields null on any error, so a failed query reads as false rather than
        // throwing.
        return Boolean.TRUE.equals(operationDB(null, new HasFamilyDecorator()));
    }

    /************************************* dba decorator start ********************************************/

    //是否存在关系为父母或祖父母的宝宝
    class HasFamilyDecorator extends BaseDBADecorator<Void, OfflineDataCacheHelperOrm, Boolean> {

        /**
         * Matches rows whose relation column equals any of a fixed set of parent and grandparent
         * labels: English in two capitalisations plus Chinese and Japanese forms. Each test is
         * exact equality, so other spellings or surrounding spaces do not match.
         */
        @Override
        public Boolean run(OfflineDataCacheHelperOrm helper) throws Exception {
            Dao<Baby, Long> dao = getDao(helper);
            QueryBuilder<Baby, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("relation", "Mom").or().eq("relation", "Dad").or().eq("relation", "Grandma").or()
                    .eq("relation", "Grandpa").or().eq("relation", "mom").or().eq("relation", "dad").or().eq("relation", "grandma").or()
                    .eq("relation", "grandpa").or().eq("relation", "爸爸").or().eq("relation", "妈妈").or().eq("relation", "爷爷").or()
                    .eq("relation", "奶奶").or().eq("relation", "外公").or().eq("relation", "外婆").or().eq("relation", "爸爸").or()
                    .eq("relation", "媽媽").or().eq("relation", "爺爺").or().eq("relation", "奶奶").or().eq("relation", "外公").or()
                    .eq("relation", "外婆").or().eq("relation", "ママ").or().eq("relation", "パパ").or().eq("relation", "おばあちゃん").or()
                    .eq("relation", "おじいちゃん");
            // Turns the select into a COUNT query, so countOf returns the number of matching rows
            // without loading them; e.g. one "Dad" row and one "奶奶" row give 2 and a true result.
            queryBuilder.setCountOf(true);
            return dao.countOf(queryBuilder.prepare()) > 0;
        }
    }

    /**
     * Replaces the whole babies table with the supplied list in one operation.
     */
    class UpdateAllBabyDataDecorator extends BaseDBADecorator<List<Baby>, OfflineDataCacheHelperOrm, Void> {

        public UpdateAllBabyDataDecorator(List<Baby> babies) {
            super(babies);
        }

        @Override
        public Void run(OfflineDataCacheHelperOrm helper) throws Exception {
            Dao<Baby, Long> dao = getDao(helper);
            // The table is emptied before the null check, so a null list leaves it empty and only
            // the non-null path recomputes the count.
            dao.executeRawNoArgs("DELETE FROM babies;");

            if (mData != null) {
                try {
                    for (int i = 0; i < mData.size(); i++) {
                        Baby m = mData.get(i);
                        // Rows with an id of 0 or below are skipped; e.g. ids [5, 0, 7] store 5
                        // and 7 only.
                        if (m.id > 0)
                            dao.createOrUpdate(m);
                    }

                    recodeBabiesCount();
                } catch (Exception e) {
                    LogForServer.e("baby插入数据库错误", e.getMessage());
                    e.printStackTrace();
                    // On an insert failure the partly written table is wiped, which also recounts,
                    // and the recovery screen is opened with code 1205.
                    deleteAllData();
                    EmergencyRecoveryMainActivity.launchActivity(SolteFenApplication.getInstance(), 1205);
                }
            }
            return null;
        }
    }

    class RecodeBabiesCountDecorator extends BaseDBADecorator<Void, OfflineDataCacheHelperOrm, Void> {
        @Override
        public Void run(OfflineDataCacheHelperOrm helper) throws Exception {
            Dao<Baby, Long> dao = getDao(helper);
            //更新Global中的baby size
            Global.setCurrentUserBabyCount((int) dao.countOf());
            return null;
        }
    }

    /************************************* dba decorator end ********************************************/

    /************************************* 内部方法 ********************************************/

    private void recodeBabiesCount() {
        // Passing null makes operationDB open and then close a fresh helper, separate from any
        // helper the caller of a mutator is holding.
        operationDB(null, new RecodeBabiesCountDecorator());
    }

    /************************************* 内部方法 ********************************************/
}
