/*
 * Caches baby moment records offline and tracks their unread state. Each public operation wraps
 * its work in a private decorator and runs it through operationDB, which opens a helper and closes
 * it afterward. Replacing the list, marking a moment, and checking for unread moments each run
 * against the same baby_moments table. Failures are swallowed by operationDB, so callers see a
 * false or null-derived default.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.BabyMoments;

import java.util.List;

public class BabyMomentsOfflineDBA extends BaseDBA<BabyMoments, Long, OfflineDataCacheHelperOrm> {
    private static final class HolderClass {
        private static final BabyMomentsOfflineDBA INSTANCE = new BabyMomentsOfflineDBA();
    }

    private BabyMomentsOfflineDBA() {
    }

    public static BabyMomentsOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<BabyMoments, Long> getDao(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
        return ormLiteSqliteOpenHelper.getBabyMomentDao();
    }

    public boolean deleteAllData() {
        return deleteAllData("baby_moments") > 0;
    }

    /**
     * Returns false when the list is null (the table is still emptied) or when any step throws,
     * because operationDB then yields null.
     */
    public boolean updateData(List<BabyMoments> list) {
        Boolean b = (Boolean)operationDB(null, new UpdateDataDecorator(list));
        return b != null ? b : false;
    }

    /**
     * A missing id is ignored; otherwise the row is loaded, changed through setUnread, and written
     * back.
     */
    public void setBabyMomentRead(long id) {
        operationDB(null, new SetBabyMomentReadDecorator(id));
    }

    /**
     * A failed query gives null and therefore false, the same result as having no unread rows.
     */
    public boolean hasUnReadBabyMoment() {
        List<BabyMoments> moments = (List<BabyMoments>) operationDB(null, new HasUnReadBabyMomentDecorator());

        return moments != null && moments.size() > 0;
    }

    private class SetBabyMomentReadDecorator extends BaseDBADecorator<Long, OfflineDataCacheHelperOrm, Void> {
        public SetBabyMomentReadDecorator(Long id) {
            super(id);
        }

        @Override
        public Void run(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
            Dao<BabyMoments, Long> dao = getDao(ormLiteSqliteOpenHelper);
            BabyMoments moments = dao.queryForId(mData);
            if (moments != null){
                moments.setUnread();
                dao.createOrUpdate(moments);
            }

            return null;
        }
    }

    private class HasUnReadBabyMomentDecorator extends BaseDBADecorator<Void, OfflineDataCacheHelperOrm, List<BabyMoments>> {
        @Override
        public List<BabyMoments> run(OfflineDataCacheHelperOrm ormLiteSqliteOpenHelper) throws Exception {
            Dao<BabyMoments, Long> dao = getDao(ormLiteSqliteOpenHelper);
            QueryBuilder<BabyMoments, Long> qb = dao.queryBuilder();
            // Any non-zero unread value counts, not just 1.
            qb.where().ne("unread", 0);

            return dao.query(qb.prepare());
        }
    }

    private class UpdateDataDecorator extends BaseDBADecorator<List<BabyMoments>, OfflineDataCacheHelperOrm, Boolean>{
        public UpdateDataDecorator(List<BabyMoments> data) {
            super(data);
        }

        @Override
        public Boolean run(OfflineDataCacheHelperOrm baseOrmDBDatabaseHelper) throws Exception {
            Dao<BabyMoments, Long> dao = getDao(baseOrmDBDatabaseHelper);
            // Clearing first drops rows absent from the new list; this runs even when mData is
            // null.
            dao.executeRawNoArgs("DELETE FROM baby_moments;");
            if (mData != null) {
                for (BabyMoments moments : mData) {
                    // init runs on each moment before it is stored.
                    moments.init();
                    dao.createOrUpdate(moments);
                }
                return true;
            }

            return false;
        }
    }

}
