/*
 * Reads and writes a baby's height and weight records through a single ORMLite DAO held by a
 * lazily created singleton. The singleton is built from the application object. Writes and deletes
 * only print their exceptions. The two read methods build a filtered query sorted newest-first and
 * return an empty list on error, never null. Height and weight readings share one table, and each
 * reader keeps only rows whose own column is positive.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HeightAndWeightDBA {
    public Dao<HeightAndWeightBean, Long> heightAndWeightDao;

    private static HeightAndWeightDBA instance;
    private HeightAndWeightDBA(Context context) {

        try {
        	// Only SQLException is caught here; in that case the DAO is left null.
        	heightAndWeightDao = OfflineDataCacheHelperOrm.getInstance(context).getHeightAndWeightDao();
        } catch (SQLException e) {
        	e.printStackTrace();
        }
    }

    public static synchronized HeightAndWeightDBA getInstance() {
        if(null == instance) instance = new HeightAndWeightDBA(SolteFenApplication.getInstance());
        return instance;
    }

    public void setDAO(Dao<HeightAndWeightBean, Long> DAO) {
    	heightAndWeightDao = DAO;	
    }


    /**
     * createOrUpdate inserts the bean, or updates the existing row that has the same id.
     */
    public synchronized void addHeightAndWidth(HeightAndWeightBean heightandwidth) {
    	try {
    		heightAndWeightDao.createOrUpdate(heightandwidth);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public  synchronized void deleteHeightAndWidthByID(long id)
    {
        try {
        	heightAndWeightDao.deleteById(id);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    public  synchronized void deleteAllData()
    {
        try {
        	// Removes every row in height_and_weight, for all babies, not just one.
        	heightAndWeightDao.executeRaw("Delete from height_and_weight");
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    public synchronized List<HeightAndWeightBean> getAllHeightDataByBabyId(long babyId){
        List<HeightAndWeightBean> data;
        QueryBuilder<HeightAndWeightBean, Long> qb = heightAndWeightDao.queryBuilder();
        Where<HeightAndWeightBean, Long> w = qb.where();
        try {
            // gt("height", 0) drops rows that recorded only a weight. A row with height 0 and
            // weight 7.5 is left out here but returned by getAllWeightDataByBabyId.
            w.eq("baby_id", babyId).and().gt("height", 0);
            // false means descending order, so the most recent taken_at_gmt comes first.
            qb.orderBy("taken_at_gmt", false);
            data = heightAndWeightDao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an empty list is returned, so callers can iterate without a null check.
            data = new ArrayList<HeightAndWeightBean>();
        }
        return data;
    }
    public synchronized List<HeightAndWeightBean> getAllWeightDataByBabyId(long babyId){
        List<HeightAndWeightBean> data;
        QueryBuilder<HeightAndWeightBean, Long> qb = heightAndWeightDao.queryBuilder();
        Where<HeightAndWeightBean, Long> w = qb.where();
        try {
            // Mirrors the height query: rows with weight 0 (height-only entries) are excluded.
            w.eq("baby_id", babyId).and().gt("weight", 0);
            qb.orderBy("taken_at_gmt", false);
            data = heightAndWeightDao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            data = new ArrayList<HeightAndWeightBean>();
        }
        return data;
    }
}
