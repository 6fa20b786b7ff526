/*
 * A process-wide singleton wrapping the BabyCount DAO obtained from OfflineDataCacheHelperOrm. It
 * offers synchronized add, delete, update and lookup calls, so calls through one instance do not
 * overlap. Write methods print any SQLException and return false, while lookups return null
 * instead.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.BabyCount;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class BabyCountOfflineDBA {
    /**
     * Replaceable through setBabyCountDAO. It stays null if getBabyCountDao threw in the
     * constructor.
     */
    public Dao<BabyCount, Long> babyCountDAO;
    private static BabyCountOfflineDBA instance;


    private BabyCountOfflineDBA(Context context) {
        try {
            babyCountDAO = OfflineDataCacheHelperOrm.getInstance(context).getBabyCountDao();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public void setBabyCountDAO(Dao<BabyCount, Long> dao) {
        this.babyCountDAO = dao;
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized BabyCountOfflineDBA getInstance(Context context) {
        if (instance == null) {
            instance = new BabyCountOfflineDBA(context);
        }
        return instance;
    }


    public synchronized boolean addData(BabyCount data) {
        boolean res = false;
        try {
            babyCountDAO.createOrUpdate(data);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * The items are saved one by one, with no enclosing transaction. If the third item fails, the
     * first two stay written, the rest are skipped and false is returned.
     */
    public synchronized boolean addDatas(Collection<BabyCount> datas) {
        boolean res = false;
        try {
            for (BabyCount data : datas) {
                babyCountDAO.createOrUpdate(data);
            }
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns true even when no row had this id, because the affected count is not checked.
     */
    public synchronized boolean deleteDataById(long id) {
        boolean res = false;
        try {
            babyCountDAO.deleteById(id);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    public synchronized boolean deleteAllData() {
        boolean res = false;
        try {
            // The table name is fixed in the SQL text, so it must match the table that BabyCount
            // maps to.
            babyCountDAO.executeRawNoArgs("DELETE FROM baby_counts;");
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }


    public synchronized boolean deleteData(BabyCount data) {
        boolean res = false;
        try {
            babyCountDAO.delete(data);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    public synchronized boolean updateData(long userId, BabyCount data) {
        boolean res = false;
        try {
            // This changes the caller's object before saving, and createOrUpdate inserts it when
            // no row has its id.
            data.user_id = userId;
            babyCountDAO.createOrUpdate(data);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Looks up by the DAO's Long id column and returns null when no row matches or on an
     * SQLException.
     */
    public synchronized BabyCount getBabyCountByBabyId(long id) {
        BabyCount data = null;
        try {
            data = babyCountDAO.queryForId(id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    public synchronized List<BabyCount> getAllDatasByUserId(long userId) {
        List<BabyCount> datas = null;
        try {
            QueryBuilder<BabyCount, Long> qb = babyCountDAO.queryBuilder();
            // Filters on the user_id column. The result is an empty list when no rows match, but
            // null if the query throws.
            qb.where().eq("user_id", userId);
            PreparedQuery<BabyCount> query = qb.prepare();
            datas = babyCountDAO.query(query);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return datas;
    }
}
