/*
 * Queries the cached FodderBean rows held by OfflineDataCacheHelperOrm, through one shared
 * instance. Each read takes the shared helper, asks it for the fodder DAO and builds an ORMLite
 * query ordered newest first by created_at. The helper is closed in finally, and a missing DAO or
 * any exception yields null. Packet results are keyed as packet + "&" + category. Writes go
 * through synchronized overrides of the base add and delete methods.
 */
package com.seltanex.soltefen.repository.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FodderDBA extends BaseDBA<FodderBean, Long, OfflineDataCacheHelperOrm> {
    private static class Singleton {
        static final FodderDBA instance = new FodderDBA();
    }

    private FodderDBA() {}

    public static FodderDBA getInstance() {
        return FodderDBA.Singleton.instance;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    public FodderBean getAllOrderById(String type) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> fodderDao = helper.getFodderDao();
            if (fodderDao == null) {
                return null;
            }
            QueryBuilder<FodderBean, Long> queryBuilder = fodderDao.queryBuilder();

            if (!TextUtils.isEmpty(type)) {
                queryBuilder.where();
            }
            queryBuilder.where().eq("active", true);
            queryBuilder.orderBy("created_at", false);
            // Returns the newest row with active set to true, or null when there is none.
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * When type is empty no filter is added, so the newest row of any category, active or not, is
     * returned.
     */
    public FodderBean getAllOrderByIdExclude(String type, int iGrade) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> fodderDao = helper.getFodderDao();
            if (fodderDao == null) {
                return null;
            }
            QueryBuilder<FodderBean, Long> queryBuilder = fodderDao.queryBuilder();

            if (!TextUtils.isEmpty(type)) {
                // ORMLite's or and and take the clauses passed as their arguments, which gives
                // (category = 6 OR category = 4 OR category = 2) AND active = true.
                Where<FodderBean, Long> where = queryBuilder.where();
                where.and(where.or(where.eq("category", 6),
                        where.eq("category", 4),
                        where.eq("category", 2)), where.eq("active", true));
            }
            queryBuilder.orderBy("created_at", false);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    public Map<String, List<FodderBean>> getSubPackageData(String type) {
        Map<String, List<FodderBean>> packets = new HashMap<>();
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> fodderDao = helper.getFodderDao();
            if (fodderDao == null) {
                return null;
            }
            QueryBuilder<FodderBean, Long> queryBuilder = fodderDao.queryBuilder();
            Where<FodderBean, Long> where = queryBuilder.where();
            where.and(where.isNotNull("packet"), where.eq("active", true));
            queryBuilder.orderBy("created_at", false);

            List<FodderBean> fodderBeen = fodderDao.query(queryBuilder.prepare());
            // Rows are grouped in query order, so each list is newest first. For example, packet
            // "p1" with category 2 goes under the key "p1&2". No matching rows gives an empty map,
            // not null.
            for (FodderBean fodderBean : fodderBeen) {
                if (packets.get(fodderBean.packet + "&" + fodderBean.category) == null) {
                    List<FodderBean> list = new ArrayList<>();
                    list.add(fodderBean);
                    packets.put(fodderBean.packet + "&" + fodderBean.category, list);
                } else {
                    packets.get(fodderBean.packet + "&" + fodderBean.category).add(fodderBean);
                }
            }
            return packets;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    public List<String> getSubPacketByType(String category, String type) {
        List<String> list = new ArrayList<>();
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> fodderDao = helper.getFodderDao();
            if (fodderDao == null) {
                return null;
            }
            QueryBuilder<FodderBean, Long> queryBuilder = fodderDao.queryBuilder();
            Where<FodderBean, Long> where = queryBuilder.where();
            // Setting the order before the conditions does not change the query, which is packet
            // not null AND type equal to type AND active true.
            queryBuilder.orderBy("created_at", false);
            where.isNotNull("packet");
            where.and().eq("type", type);
            where.and().eq("active", true);

            List<FodderBean> fodderBeen = fodderDao.query(queryBuilder.prepare());
            for (FodderBean fodderBean : fodderBeen) {
                // Empty packets are skipped here, because the query's not-null test lets them
                // through.
                if (TextUtils.isEmpty(fodderBean.packet)) {
                    continue;
                }
                // Each packet&category key is kept once, in the order first seen, so the newest
                // row decides its position.
                if (!list.contains(fodderBean.packet + "&" + fodderBean.category)) {
                    list.add(fodderBean.packet + "&" + fodderBean.category);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    public List<FodderBean> getDefaultByType(String category, String type) {
        HashMap<String, Object> values = new HashMap<>();
        // Selects rows whose packet is the empty string and whose type matches the given one.
        values.put("packet", "");
        values.put("type", type);
        return getListByKeyValues(category, values);
    }

    public List<FodderBean> getListByKeyValues(Map<String, Object> values) {
        return getListByKeyValues("", values);
    }

    public List<FodderBean> getListByKeyValues(String category, Map<String, Object> values) {
        if (values == null) {
            return null;
        }
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<FodderBean, Long> fodderDao = helper.getFodderDao();
            if (fodderDao == null) {
                return null;
            }
            QueryBuilder<FodderBean, Long> queryBuilder = fodderDao.queryBuilder();
            Where<FodderBean, Long> where = queryBuilder.where();
            queryBuilder.orderBy("created_at", false);
            // Each key adds "key = value AND active = true AND", and the final id-not-null test
            // closes the last AND. For {packet: "", type: "x"} the query becomes packet = '' AND
            // active AND type = 'x' AND active AND id IS NOT NULL, with key order set by the
            // HashMap. An empty map leaves only id IS NOT NULL, so every row is returned, inactive
            // ones included.
            for (String key : values.keySet()) {
                where.eq(key, values.get(key));
                where.and();
                where.eq("active", true);
                where.and();
            }
            where.isNotNull("id");

            return fodderDao.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    @Override
    public Dao<FodderBean, Long> getDao(OfflineDataCacheHelperOrm orm) throws Exception {
        return orm.getFodderDao();
    }

    /**
     * Synchronized on the shared instance, so inserts and deletes made through it run one at a
     * time.
     */
    @Override
    public synchronized void addData(OfflineDataCacheHelperOrm orm, FodderBean data) {
        super.addData(orm, data);
    }

    @Override
    public synchronized void deleteData(OfflineDataCacheHelperOrm orm, Long id) {
        super.deleteData(orm, id);
    }

    /**
     * 删除fodder里面所有的数据的数据
     */
    public boolean deleteAllData() {
        // Returns true only when the base method reports a count above zero for the fodders table.
        return deleteAllData("fodders") > 0;
    }

    @Override
    public synchronized Integer deleteAllData(String table) {
        return super.deleteAllData(table);
    }

    public void addFodder(FodderBean fodder) {
        // Takes the shared helper and goes through the synchronized addData above.
        addData(getOrm(), fodder);
    }
}
