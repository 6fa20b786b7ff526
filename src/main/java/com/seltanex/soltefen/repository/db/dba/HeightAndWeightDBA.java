/*
 * Reads and clears cached height and weight measurements, building on BaseDBA configured with the
 * offline cache helper and its height-and-weight DAO. Each query is a BaseDBADecorator subclass
 * that carries the baby id in mData and is handed to the inherited operationDB. A single stored
 * record can appear in both lists: it counts as a height entry when height is above zero and as a
 * weight entry when weight is above zero.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;

import java.util.List;

public class HeightAndWeightDBA extends BaseDBA<HeightAndWeightBean, Long, OfflineDataCacheHelperOrm>{

    private static final class HolderClass {
        private static final HeightAndWeightDBA INSTANCE = new HeightAndWeightDBA();
    }

    public static HeightAndWeightDBA getInstance() {
        return HeightAndWeightDBA.HolderClass.INSTANCE;
    }

    private HeightAndWeightDBA(){}

    /**
     * Supplies the helper for BaseDBA, fetched from OfflineDataCacheHelperOrm.getHelper on each
     * call.
     */
    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<HeightAndWeightBean, Long> getDao(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
        return ormLiteSqliteOpenHelper.getHeightAndWeightDao();
    }

    /**
     * Passes the table name to the inherited deleteAllData, which clears height_and_weight for
     * every baby.
     */
    public synchronized void deleteAllData() {
        deleteAllData("height_and_weight");
    }

    public synchronized List<HeightAndWeightBean> getAllHeightDataByBabyId(long babyId){
        return operationDB(null, new GetAllHeightDataByBabyIdDecorator(babyId));
    }

    /**
     * This is an inner, non-static class so that run can call the outer class's getDao.
     */
    class GetAllHeightDataByBabyIdDecorator extends BaseDBADecorator<Long, OfflineDataCacheHelperOrm, List<HeightAndWeightBean>> {

        public GetAllHeightDataByBabyIdDecorator(Long data) {
            super(data);
        }

        @Override
        public List<HeightAndWeightBean> run(OfflineDataCacheHelperOrm orm) throws Exception {
            Dao<HeightAndWeightBean, Long> dao = getDao(orm);
            QueryBuilder<HeightAndWeightBean, Long> qb = dao.queryBuilder();
            // Rows with a height of zero or less are left out, so a weight-only record never
            // appears here. Results run newest taken_at_gmt first.
            qb.where().eq("baby_id", mData).and().gt("height", 0);
            qb.orderBy("taken_at_gmt", false);
            return dao.query(qb.prepare());
        }
    }

    public synchronized List<HeightAndWeightBean> getAllWeightDataByBabyId(long babyId){
        return operationDB(null, new GetAllWeightDataByBabyId(babyId));
    }

    class GetAllWeightDataByBabyId extends BaseDBADecorator<Long, OfflineDataCacheHelperOrm, List<HeightAndWeightBean>> {

        public GetAllWeightDataByBabyId(Long data) {
            super(data);
        }

        @Override
        public List<HeightAndWeightBean> run(OfflineDataCacheHelperOrm orm) throws Exception {
            Dao<HeightAndWeightBean, Long> dao = getDao(orm);
            QueryBuilder<HeightAndWeightBean, Long> qb = dao.queryBuilder();
            // Mirrors the height query: rows with a weight of zero or less are excluded, newest
            // first.
            qb.where().eq("baby_id", mData).and().gt("weight", 0);
            qb.orderBy("taken_at_gmt", false);
            return dao.query(qb.prepare());
        }
    }
}
