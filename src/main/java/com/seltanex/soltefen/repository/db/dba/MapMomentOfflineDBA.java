package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the moments shown on the map (table map_moments), kept per baby. Lazy singleton.
 */
public class MapMomentOfflineDBA extends BaseDBA<MapMoment, String, OfflineDataCacheHelperOrm> {

    private MapMomentOfflineDBA() {
    }

    private static final class HolderClass {
        private static final MapMomentOfflineDBA INSTANCE = new MapMomentOfflineDBA();
    }

    public static MapMomentOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelperOrm getOrm() {
        return OfflineDataCacheHelperOrm.getHelper();
    }

    @Override
    public Dao<MapMoment, String> getDao(OfflineDataCacheHelperOrm helper) throws Exception {
        return helper.getMapMomentDao();
    }

    /**
     * The active map moments of the given babies, newest first; empty when there are no babies
     * or the query fails.
     */
    public List<MapMoment> getAllLorbeRia(List<String> babyIds) {
        List<MapMoment> result = new ArrayList<>();
        if (babyIds == null || babyIds.isEmpty()) {
            return result;
        }
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getOrm();
            QueryBuilder<MapMoment, String> qb = getDao(helper).queryBuilder();
            qb.where().in("baby_id", babyIds).and().eq("active", true);
            qb.orderBy("taken_at_gmt", false);
            List<MapMoment> list = qb.query();
            if (list != null) {
                result.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return result;
    }

    /** True when at least one row was deleted. */
    public boolean deleteAllData() {
        return deleteAllData("map_moments") > 0;
    }
}
