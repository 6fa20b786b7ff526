/*
 * Reads and writes FodderBean rows in the offline cache through ORMLite, as a lazily created
 * singleton built on BaseDBA. Each query method fetches an OfflineDataCacheHelperOrm and builds a
 * QueryBuilder on the fodder DAO sorted by created_at descending. It releases the helper in a
 * finally block and returns null when the DAO is missing or any exception occurs. Writes and the
 * bulk delete go through the inherited BaseDBA methods, which the synchronized overrides here run
 * one at a time on the single instance.
 */
package com.seltanex.soltefen.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.FodderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FodderDBA extends BaseDBA<FodderBean, Long, OfflineDataCacheHelperOrm> {
    private FodderDBA(){}

    public static FodderDBA getInstance() {
        return FodderDBA.getInstance.instance;
    }

    /**
     * Holder whose static field is built the first time getInstance reads it, so the JVM's class
     * initialization creates the instance lazily and only once.
     */
    private static class getInstance {
        private static final FodderDBA instance = new FodderDBA();
    }
    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    /**
     * Returns the single newest active row, or null when no active row exists. The where clause
     * that reaches the query tests only active = true, so the row with the largest created_at
     * among active rows wins.
     */
    public FodderBean getAllOrderById(String babyID){
        OfflineDataCacheHelperOrm databaseHelper = null;
        FodderBean result = null;
        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> dba = databaseHelper.getFodderDao();
            // The finally block still runs on this early return, so the helper is closed on this
            // path too.
            if (dba == null)
                return null;

            QueryBuilder<FodderBean, Long> queryBuilder = dba.queryBuilder();
            if(!TextUtils.isEmpty(babyID)) {
                queryBuilder.where();
            }
            queryBuilder.where().eq("active", true);
            queryBuilder.orderBy("created_at",false);
            result = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(databaseHelper != null) {
                databaseHelper.close();
            }
        }
        return result;
    }

    /**
     * When packetName is non-empty, returns the newest active row whose category is 6, 4 or 2.
     * With a null or empty packetName no where clause is added, so the newest row of the whole
     * table is returned, active or not.
     */
    public FodderBean getAllOrderByIdExclude(String packetName,int category) {
        OfflineDataCacheHelperOrm databaseHelper = null;
        FodderBean result = null;
        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> dba = databaseHelper.getFodderDao();
            if (dba == null)
                return null;
            QueryBuilder<FodderBean, Long> queryBuilder = dba.queryBuilder();
            if(!TextUtils.isEmpty(packetName)) {
                // The nested calls build the clause (category = 6 OR category = 4 OR category = 2)
                // AND active = true.
                Where<FodderBean, Long> where = queryBuilder.where();
                where.and(where.or(where.eq("category", 6),
                        where.eq("category", 4),
                        where.eq("category", 2)),
                        where.eq("active", true));
            }
            queryBuilder.orderBy("created_at",false);
            result = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
        return result;
    }
    /**
     * Groups active rows that have a packet into lists keyed by packet + "&" + category, so packet
     * "p1" with category 3 gives key "p1&3". Rows arrive newest first and are appended in that
     * order, so each list stays sorted by created_at descending. Returns an empty map when nothing
     * matches and null on a missing DAO or error.
     */
    public Map<String,List<FodderBean>> getSubPackageData(String category) {
        Map<String, List<FodderBean>> tempMap = new HashMap<>();
        OfflineDataCacheHelperOrm databaseHelper = null;
        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();

            Dao<FodderBean, Long> dba = databaseHelper.getFodderDao();
            if (dba == null)
                return null;

            QueryBuilder<FodderBean, Long> queryBuilder = dba.queryBuilder();
            Where<FodderBean, Long> where = queryBuilder.where();
            where.and(where.isNotNull("packet"), where.eq("active", true));

            queryBuilder.orderBy("created_at",false);

            List<FodderBean> list = dba.query(queryBuilder.prepare());

            for (FodderBean bean : list) {
                List<FodderBean> tmpList = tempMap.get(bean.packet+"&"+bean.category);
                // The first row for a key starts a new list, and later rows with the same key are
                // appended to it.
                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                    tmpList.add(bean);
                    tempMap.put(bean.packet+"&"+bean.category, tmpList);
                } else {
                    tmpList.add(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }

        return tempMap;
    }
    /**
     * Collects the distinct packet&category keys of active rows of the given type, in order of
     * first appearance, so the newest row's key comes first. Rows whose packet is the empty string
     * are skipped, because the query only excludes null packets.
     */
    public List<String> getSubPacketByType(String babyId, String type){

        List<String> tempList = new ArrayList<>();

        OfflineDataCacheHelperOrm databaseHelper=null;
        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();

            Dao<FodderBean, Long> dba = databaseHelper.getFodderDao();
            if (dba == null)
                return null;

            QueryBuilder<FodderBean, Long> queryBuilder = dba.queryBuilder();
            Where<FodderBean, Long> where = queryBuilder.where();
            queryBuilder.orderBy("created_at",false);
            where.isNotNull("packet");
            where.and().eq("type", type);
            where.and().eq("active", true);

            List<FodderBean> list =  dba.query(queryBuilder.prepare());
            for(FodderBean FodderBean : list){
                if(!TextUtils.isEmpty(FodderBean.packet)) {
                    // The contains scan keeps each key once. For rows (p1, 2), (p1, 2), (p2, 2) in
                    // that order, the result is ["p1&2", "p2&2"].
                    if (!tempList.contains(FodderBean.packet+"&"+FodderBean.category)) {
                        tempList.add(FodderBean.packet+"&"+FodderBean.category);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
        return tempList;
    }

    /**
     * Default rows of a type are those whose packet equals the empty string, found through
     * getListByKeyValues.
     */
    public List<FodderBean> getDefaultByType(String baby, String type) {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("packet", "");
        keyValues.put("type", type);
        return getListByKeyValues(baby, keyValues);
    }
    public List<FodderBean> getListByKeyValues(Map<String, Object> keyValues) {
        return getListByKeyValues("", keyValues);
    }
    /**
     * Returns every row matching all key/value pairs with active = true, newest created_at first.
     * Returns null when keyValues is null, the DAO is missing or the query fails.
     */
    public List<FodderBean> getListByKeyValues(String babyId, Map<String, Object> keyValues) {
        if(keyValues == null)
            return null;

        OfflineDataCacheHelperOrm databaseHelper = null;
        List<FodderBean> result = null;
        try {
            databaseHelper = OfflineDataCacheHelperOrm.getHelper();

            Dao<FodderBean, Long> dba = databaseHelper.getFodderDao();
            if (dba == null)
                return null;

            QueryBuilder<FodderBean, Long> queryBuilder = dba.queryBuilder();
            Where<FodderBean, Long> where = queryBuilder.where();
            queryBuilder.orderBy("created_at",false);
            // Each pair appends key = value AND active = true AND, leaving a trailing AND that the
            // id IS NOT NULL term after the loop closes. For {packet: "", type: "t"} the clause is
            // packet = '' AND active = true AND type = 't' AND active = true AND id IS NOT NULL,
            // and the map's order does not matter under AND. An empty map leaves only id IS NOT
            // NULL, so all rows come back, inactive ones included.
            for(String key : keyValues.keySet()){
                where.eq(key, keyValues.get(key));
                where.and();
                where.eq("active", true);
                where.and();
            }
            where.isNotNull("id");

            result = dba.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }

        return result;
    }
    /**
     * Inserts through the synchronized addData, using a helper from getOrm.
     */
    public void addFodder(FodderBean fodderBean){
        addData(getOrm(),fodderBean);
    }
    /**
     * These overrides only add synchronized, so inserts and deletes through this singleton do not
     * run concurrently.
     */
    @Override
    public synchronized void addData(OfflineDataCacheHelperOrm ormObj, FodderBean bean) {
        super.addData(ormObj, bean);
    }

    @Override
    public synchronized void deleteData(OfflineDataCacheHelperOrm ormObj, Long bean) {
        super.deleteData(ormObj, bean);
    }

    @Override
    public synchronized Integer deleteAllData(String table) {
        return super.deleteAllData(table);
    }

    /**
     * Clears the fodders table and returns true only when deleteAllData("fodders") gives a value
     * above zero.
     */
    public boolean deleteAllData() {
        return deleteAllData("fodders") > 0;
    }

    /**
     * Supplies the fodder DAO that the shared BaseDBA operations work on.
     */
    @Override
    public Dao<FodderBean, Long> getDao(OfflineDataCacheHelperOrm ormObj) throws Exception{
        return ormObj.getFodderDao();
    }

}
