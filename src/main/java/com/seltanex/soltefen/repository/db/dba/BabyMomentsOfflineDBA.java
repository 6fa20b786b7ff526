/*
 * Singleton access to the baby_moments table in the offline cache. Each public operation wraps its
 * work in a decorator whose run() gets the DAO from the ORM helper, and hands it to the base
 * class's operationDB. The table is replaced wholesale by updateData, cleared per baby by
 * setBabyMomentRead, and scanned by hasUnReadBabyMoment for any row whose unread is non-zero.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;

import java.util.List;

public class BabyMomentsOfflineDBA extends BaseDBA<BabyMoments, Long, OfflineDataCacheHelperOrm> {

    private BabyMomentsOfflineDBA(){}

    private static final class HolderClass{
        private static final BabyMomentsOfflineDBA INSTANCE = new BabyMomentsOfflineDBA();
    }

    public static BabyMomentsOfflineDBA getInstance(){
        return BabyMomentsOfflineDBA.HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<BabyMoments, Long> getDao(OfflineDataCacheHelperOrm offlineDataCacheHelperOrm) throws Exception {
        return offlineDataCacheHelperOrm.getBabyMomentDao();
    }

    public boolean deleteAllData(){
        return deleteAllData("baby_moments")>0;
    }

    public void setBabyMomentRead(long baby_id) {
        operationDB(null, new SetBabyMomentReadDecorator(baby_id));
    }
    /**
     * Loads the row by baby id, sets unread to 0 and writes it back. An id with no row changes
     * nothing.
     */
    class SetBabyMomentReadDecorator extends BaseDBADecorator<Long, OfflineDataCacheHelperOrm, Void> {
        public SetBabyMomentReadDecorator(Long in) {
            super(in);
        }
        @Override
        public Void run(OfflineDataCacheHelperOrm helper) throws Exception {
            Dao<BabyMoments, Long> dao = getDao(helper);
            BabyMoments bm = dao.queryForId(mData);
            if(bm != null) {
                bm.setUnread();
                dao.createOrUpdate(bm);
            }

            return null;
        }
    }

    /**
     * A null or empty result both give false.
     */
    public boolean hasUnReadBabyMoment() {
        List<BabyMoments> list = operationDB(null,new HasUnReadBabyMomentDecorator() );
        return list != null && list.size() > 0;
    }
    class HasUnReadBabyMomentDecorator extends BaseDBADecorator<Void,OfflineDataCacheHelperOrm,List<BabyMoments>> {

        @Override
        public List<BabyMoments> run(OfflineDataCacheHelperOrm helper) throws Exception {
            Dao<BabyMoments, Long> dao = getDao(helper);
            QueryBuilder<BabyMoments, Long> queryBuilder = dao.queryBuilder();
            // Matches any non-zero unread value, not only 1.
            queryBuilder.where().ne("unread", 0);
            PreparedQuery<BabyMoments> preparedQuery = queryBuilder.prepare();
            return dao.query(preparedQuery);
        }
    }

    /**
     * A null result from operationDB is reported as false.
     */
    public boolean updateData(List<BabyMoments> datas){
        Boolean result = operationDB(null,new UpdateDataDecorator(datas));
        return result!=null?result.booleanValue():false;
    }

    class UpdateDataDecorator extends BaseDBADecorator<List<BabyMoments>, OfflineDataCacheHelperOrm, Boolean> {

        public UpdateDataDecorator(List<BabyMoments> in) {
            super(in);
        }

        @Override
        public Boolean run(OfflineDataCacheHelperOrm helper) throws Exception {
            Dao<BabyMoments, Long> dao = getDao(helper);
            // Clears the whole table before inserting, so the list replaces all stored moments.
            // With a null list the table is still emptied and false is returned.
            dao.executeRawNoArgs("DELETE FROM baby_moments;");

            if(mData != null){
                for(BabyMoments mm:mData){
                    // Converts has_unread into the stored unread column; without this every row
                    // would keep whatever unread it arrived with.
                    mm.init();
                    dao.createOrUpdate(mm);
                }
                return true;
            }
            return false;
        }
    }
}
