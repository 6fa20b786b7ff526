/*
 * Reads a baby's height and weight measurements from the offline cache, as a lazily created
 * singleton built on BaseDBA. Each query is wrapped in an inner decorator whose run method
 * receives the helper and builds the ORMLite query. The public method hands that decorator to the
 * inherited operationDB with a null helper. Both measurements live in one bean, so each query
 * keeps only the rows whose own measurement is above zero.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

import java.util.List;

public class HeightAndWeightDBA extends BaseDBA<HeightAndWeightBean, Long, OfflineDataCacheHelperOrm> {
    private HeightAndWeightDBA(){}

    public static HeightAndWeightDBA getInstance() {
        return HeightAndWeightDBA.HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final HeightAndWeightDBA INSTANCE = new HeightAndWeightDBA();
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<HeightAndWeightBean, Long> getDao(OfflineDataCacheHelperOrm ormObj) throws Exception {
        return ormObj.getHeightAndWeightDao();
    }

    /**
     * Clears the height_and_weight table through BaseDBA and drops the returned value.
     */
    public synchronized void deleteAllData() {
        deleteAllData("height_and_weight");
    }

    public synchronized List<HeightAndWeightBean> getAllHeightDataByBabyId(long babyId) {
        // The long baby id is boxed into the decorator's Long data, and the cast matches the
        // decorator's declared List result.
        return (List<HeightAndWeightBean>) operationDB(null, new GetAllHeightDataByBabyIdDecorator(babyId));
    }

    /**
     * Declared as an inner class rather than static so that run can call the outer instance's
     * getDao.
     */
    class GetAllHeightDataByBabyIdDecorator extends BaseDBADecorator<Long, OfflineDataCacheHelperOrm, List<HeightAndWeightBean>> {
        public GetAllHeightDataByBabyIdDecorator(Long data) {
            super(data);
        }
        @Override
        public List<HeightAndWeightBean> run(OfflineDataCacheHelperOrm ormObj) throws Exception {
            final Dao<HeightAndWeightBean, Long> dba = getDao(ormObj);
            final QueryBuilder<HeightAndWeightBean, Long> queryBuilder = dba.queryBuilder();
            // mData is the baby id from the constructor. height > 0 drops weight-only rows, so a
            // row with height 0 and weight 8.5 is left out here but kept by the weight query.
            queryBuilder.where().eq("baby_id", mData).and().gt("height",0);
            queryBuilder.orderBy("taken_at_gmt", false);
            return dba.query(queryBuilder.prepare());
        }
    }

    public synchronized List<HeightAndWeightBean> getAllWeightDataByBabyId(long babyId) {
        return (List<HeightAndWeightBean>) operationDB(null, new GetAllWeightDataByBabyId(babyId));
    }

    class GetAllWeightDataByBabyId extends BaseDBADecorator<Long, OfflineDataCacheHelperOrm, List<HeightAndWeightBean>> {
        public GetAllWeightDataByBabyId(Long data) {
            super(data);
        }
        @Override
        public List<HeightAndWeightBean> run(OfflineDataCacheHelperOrm ormObj) throws Exception {
            final Dao<HeightAndWeightBean, Long> dba = getDao(ormObj);
            final QueryBuilder<HeightAndWeightBean, Long> queryBuilder = dba.queryBuilder();
            // Mirrors the height query, with weight > 0 and the newest taken_at_gmt first.
            queryBuilder.where().eq("baby_id", mData).and().gt("weight",0);
            queryBuilder.orderBy("taken_at_gmt", false);
            return dba.query(queryBuilder.prepare());
        }
    }
}
