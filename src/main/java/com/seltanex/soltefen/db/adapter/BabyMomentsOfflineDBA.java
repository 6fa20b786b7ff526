package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.BabyMoments;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * Accesses the baby_moments table of the offline cache through one shared instance. Its methods
 * are synchronized on that instance. Failures are printed, never thrown, and reach callers as
 * false or null.
 */
public class BabyMomentsOfflineDBA {
    public Dao<BabyMoments, Long> babyMomentsDAO;
    private static BabyMomentsOfflineDBA instance;


    private BabyMomentsOfflineDBA(Context context) {
        try {
            babyMomentsDAO = OfflineDataCacheHelperOrm.getInstance(context).getBabyMomentDao();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public void setBabyMomentsDAO(Dao<BabyMoments, Long> dao) {
        this.babyMomentsDAO = dao;
    }

    /**
     * context is used only on the first call. Later calls return the existing instance, whatever
     * context they pass.
     */
    public static synchronized BabyMomentsOfflineDBA getInstance(Context context) {
        if (instance == null) {
            instance = new BabyMomentsOfflineDBA(context);
        }
        return instance;
    }


    public synchronized boolean addData(BabyMoments data) {
        boolean res = false;
        try {
            babyMomentsDAO.createOrUpdate(data);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    public synchronized boolean addDatas(Collection<BabyMoments> datas) {
        boolean res = false;
        try {
            for (BabyMoments data : datas) {
                babyMomentsDAO.createOrUpdate(data);
            }
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    public synchronized boolean deleteDataById(long id) {
        boolean res = false;
        try {
            babyMomentsDAO.deleteById(id);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    public synchronized boolean deleteAllData() {
        boolean res = false;
        try {
            babyMomentsDAO.executeRawNoArgs("DELETE FROM baby_moments;");
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }


    public synchronized boolean deleteData(BabyMoments data) {
        boolean res = false;
        try {
            babyMomentsDAO.delete(data);
            res = true;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    public synchronized boolean updateData(BabyMoments data) {
        boolean res = true;
        try {
            babyMomentsDAO.createOrUpdate(data);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Any row whose unread column is not 0 counts as unread. A failed query reads as no unread
     * moments.
     */
    public synchronized boolean hasUnReadBabyMoment() {
        boolean res = false;
        List<BabyMoments> datas = null;
        try {
            QueryBuilder<BabyMoments, Long> qb = babyMomentsDAO.queryBuilder();
            qb.where().ne("unread", 0);
            PreparedQuery<BabyMoments> query = qb.prepare();
            datas = babyMomentsDAO.query(query);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        if (datas != null && datas.size() > 0) {
            res = true;
        }

        return res;
    }

    /**
     * Replaces the whole table. The delete runs first even when data is null, so a null list
     * leaves the table empty and returns false. The result of the delete is not checked.
     */
    public synchronized boolean updateDatas(List<BabyMoments> data) {
        boolean flag = false;
        deleteAllData();

        if (data != null) {
            try {
                // A failure partway through keeps the rows inserted so far, and the method returns
                // false.
                for (int i = 0; i < data.size(); i++) {
                    BabyMoments bm = data.get(i);
                    // Each item is initialised before it is stored, so the saved row reflects
                    // init().
                    bm.init();
                    babyMomentsDAO.createOrUpdate(bm);
                }
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    public synchronized BabyMoments getBabyMomentByBabyId(long id) {
        BabyMoments data = null;
        try {
            data = babyMomentsDAO.queryForId(id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public synchronized List<BabyMoments> getAllDatas() {
        List<BabyMoments> datas = null;
        try {
            datas = babyMomentsDAO.queryForAll();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return datas;
    }
}
