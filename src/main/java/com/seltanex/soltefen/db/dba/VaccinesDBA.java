/*
 * Stores and reads per-baby vaccine records through the vaccines DAO of OfflineDataCacheHelperOrm,
 * using one shared instance. Each method opens the helper, runs one DAO operation and closes the
 * helper in finally. Lookups and updates match records by the pair of baby_id and vaccine_id.
 * Exceptions are printed and swallowed, so void methods stay silent and lookups return null.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.VaccinesNotify.VaccinesItemBean;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

import java.util.List;

public class VaccinesDBA {
    private VaccinesDBA() {
    }

    public static VaccinesDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final VaccinesDBA INSTANCE = new VaccinesDBA();
    }


    /**
     * createOrUpdate chooses insert or update by the bean's Integer id, not by baby and vaccine. A
     * failure is only printed, so the caller gets no signal.
     */
    public void addVaccinesItem(VaccinesItemBean item) {
        OfflineDataCacheHelperOrm helper = null;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> mDao = helper.getVaccinesDao();
            mDao.createOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public VaccinesItemBean getVaccinesItemById(int vaccine_id, long babyId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> mDao = helper.getVaccinesDao();
            QueryBuilder<VaccinesItemBean, Integer> queryBuilder = mDao.queryBuilder();
            // Both conditions must hold. When several rows match, the first in query order is
            // returned; no match or an error gives null. The return inside try still runs the
            // finally, so the helper is closed.
            queryBuilder.where().eq("baby_id", babyId).and().eq("vaccine_id", vaccine_id);
            List<VaccinesItemBean> results = mDao.query(queryBuilder.prepare());

            if(results.size() > 0){
                return results.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    public void deleteVaccineItemByVaccineId(int vaccine_id, long babyId){
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> mDao = helper.getVaccinesDao();
            // Rows are kept; matching ones only get vaccinated set to 0. The ids are bound as
            // string parameters, so vaccine_id 5 and babyId 12 become "5" and "12".
            mDao.executeRaw("UPDATE vaccines_record SET vaccinated = 0 where vaccine_id = ? and baby_id = ?", ""+vaccine_id, ""+babyId);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void deleteAllData(){
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> mDao = helper.getVaccinesDao();
            // One raw statement removes every row of vaccines_record, for all babies.
            mDao.executeRaw("Delete from vaccines_record");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public List<VaccinesItemBean> getAllVaccinesInfoDataByBabyId(long babyId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> mDao = helper.getVaccinesDao();
            QueryBuilder<VaccinesItemBean, Integer> queryBuilder = mDao.queryBuilder();
            // Returns all of this baby's records, an empty list when there are none, and null only
            // when the query throws.
            queryBuilder.where().eq("baby_id", babyId);
            return mDao.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }
}
