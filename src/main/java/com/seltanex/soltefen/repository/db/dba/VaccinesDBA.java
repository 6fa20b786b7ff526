/*
 * Singleton access to the VaccinesItemBean rows, which the raw SQL names as vaccines_record, each
 * tied to a baby and a vaccine. Every method gets a helper, takes the vaccines DAO, runs one
 * operation and closes the helper in finally. Write methods only print their errors, and read
 * methods return null on failure.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;

import java.util.List;

public class VaccinesDBA {
    /**
     * Uses the holder-class idiom, so the instance is created on the first call.
     */
    public static VaccinesDBA getInstance(){return VaccinesDBA.HolderClass.INSTANCE;}
    private VaccinesDBA(){}


    /**
     * Saves by the bean's Integer id, either inserting or replacing. Exceptions are printed and
     * swallowed, so callers get no signal that a save failed.
     */
    public void addVaccinesItem(VaccinesItemBean data){
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> dao = offlineDataCacheHelperOrm.getVaccinesDao();
            dao.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
    }
    /**
     * Looks up the record matching both the baby and the vaccine. Returns null when none matches
     * or on error.
     */
    public VaccinesItemBean getVaccinesItemById(int vaccine_id, long baby_id){
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> dao = offlineDataCacheHelperOrm.getVaccinesDao();
            QueryBuilder<VaccinesItemBean,Integer> qb=dao.queryBuilder();
            qb.where().eq("baby_id",baby_id).and().eq("vaccine_id",vaccine_id);
            List<VaccinesItemBean> lists= dao.query(qb.prepare());
            // If several rows match, only the first is returned. Without an orderBy, which row
            // that is depends on the database.
            if(lists.size()>0) return lists.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return null;
    }

    /**
     * Does not delete the row; it sets vaccinated to 0 on the matching rows. The row stays, so
     * getAllVaccinesInfoDataByBabyId still returns it. The ids are turned into strings because
     * executeRaw takes String arguments.
     */
    public void deleteVaccineItemByVaccineId(int vaccineId, long selectedBabyId) {
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> dao = offlineDataCacheHelperOrm.getVaccinesDao();
            dao.executeRaw("UPDATE vaccines_record SET vaccinated = 0 where vaccine_id = ? and baby_id = ?",""+vaccineId,""+selectedBabyId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
    }
    /**
     * Removes the vaccine records of every baby, not just the selected one. Failures are only
     * printed.
     */
    public void deleteAllData() {
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> dao = offlineDataCacheHelperOrm.getVaccinesDao();
            dao.executeRaw("Delete from vaccines_record");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
    }
    /**
     * Returns every record of the baby, with no ordering. The list is empty when the baby has no
     * records and null when the query fails.
     */
    public List<VaccinesItemBean> getAllVaccinesInfoDataByBabyId(long selectedBabyId) {
        List<VaccinesItemBean> vaccines;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<VaccinesItemBean, Integer> dao = offlineDataCacheHelperOrm.getVaccinesDao();
            QueryBuilder<VaccinesItemBean,Integer> qb=dao.queryBuilder();
            qb.where().eq("baby_id",selectedBabyId);
            vaccines = dao.query(qb.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return vaccines;
    }
    /**
     * Holds the single instance until the first getInstance call.
     */
    private static final class HolderClass {
        private static final VaccinesDBA INSTANCE = new VaccinesDBA();
    }
}
