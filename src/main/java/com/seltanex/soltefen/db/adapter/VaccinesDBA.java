/*
 * Stores per-baby vaccination records through a lazily created ORMLite DAO, where a record is
 * found by the pair of baby_id and vaccine_id. Lookups filter on those columns with a query
 * builder. The single-vaccine delete only clears its vaccinated flag, while deleteAllData empties
 * the table. Failures are printed and give null or no effect.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.VaccinesNotify.VaccinesItemBean;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

import java.sql.SQLException;
import java.util.List;

public class VaccinesDBA {
    private static VaccinesDBA instance = null;
    /**
     * Null if the helper throws during construction; setDAO can replace it.
     */
    public Dao<VaccinesItemBean, Integer> vaccinesDao;

    public void setDAO(Dao<VaccinesItemBean, Integer> value) {
        vaccinesDao = value;
    }

    public static VaccinesDBA getInstance() {
        if (instance == null) {
            instance = new VaccinesDBA(SolteFenApplication.getInstance());
        }
        return instance;
    }

    private VaccinesDBA(Context context) {
        try {
            vaccinesDao = OfflineDataCacheHelperOrm.getInstance(context).getVaccinesDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Inserts or overwrites by the bean's id; errors are printed and not reported to the caller.
     */
    public void addVaccinesItem(VaccinesItemBean item){
        try {
            vaccinesDao.createOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first record matching both baby and vaccine, or null when none matches or the
     * query fails.
     */
    public VaccinesItemBean getVaccinesItemById(int vaccineId, long babyId) {
        QueryBuilder<VaccinesItemBean, Integer> qb = vaccinesDao.queryBuilder();
        Where<VaccinesItemBean,Integer> w = qb.where();
        try {
            w.eq("baby_id", babyId).and().eq("vaccine_id", vaccineId);
            List<VaccinesItemBean> list = vaccinesDao.query(qb.prepare());
            if(list.size() > 0)
                return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteVaccineItemByVaccineId(int vaccineId, long babyId){
        try {
            // The record is kept and only marked as not vaccinated; the ids are bound to the
            // placeholders as strings, so vaccine 3 for baby 42 binds "3" and "42".
            vaccinesDao.executeRaw("UPDATE vaccines_record SET vaccinated = 0 where vaccine_id = ? and baby_id = ?", ""+vaccineId, ""+babyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllData() {
        try {
            vaccinesDao.executeRaw("Delete from vaccines_record");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every record for the baby, an empty list if there are none, and null only when the
     * query fails.
     */
    public List<VaccinesItemBean> getAllVaccinesInfoDataByBabyId(long babyId){
        QueryBuilder<VaccinesItemBean, Integer> qb = vaccinesDao.queryBuilder();
        Where<VaccinesItemBean,Integer> w = qb.where();
        try {
            w.eq("baby_id", babyId);
            List<VaccinesItemBean> list = vaccinesDao.query(qb.prepare());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
