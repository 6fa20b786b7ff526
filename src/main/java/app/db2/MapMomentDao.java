/*
 * Reads MapMoment rows from the offline cache database through ORMLite. Each query method gets a
 * helper from getHelper(null), builds a query that keeps only active rows and sorts them by
 * taken_at_gmt with the newest first, and closes the helper in finally. Exceptions thrown by a
 * query are printed and turned into an empty list or null, so callers do not see them. One eagerly
 * built instance is shared through Holder.
 */
package app.db2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.models.MapMoment;

import app.offlinecache.OfflineDataCacheHelper;

import java.util.ArrayList;
import java.util.List;

public class MapMomentDao extends BaseDao<MapMoment> {

    /**
     * Returns the instance held by Holder, so every call gives the same object.
     */
    public static MapMomentDao getInstance(){
        return MapMomentDao.Holder.getInstance();
    }

    public abstract static class Holder {
        public static final MapMomentDao INSTANCE = new MapMomentDao();

        public static MapMomentDao getInstance() {
            return INSTANCE;
        }
    }

    /**
     * True when deleteAllRows on the map_moments table returns a positive count, so an already
     * empty table gives false.
     */
    public boolean hasLorbeRia(){
        return deleteAllRows("map_moments")>0;
    }

    @Override
    public OfflineDataCacheHelper getHelper() {
        return OfflineDataCacheHelper.getInstance();
    }

    /**
     * Active rows for one baby. The result is empty, never null, when nothing matches or the query
     * throws, because a null list is replaced by a new ArrayList.
     */
    public List<MapMoment> getMomentsByBabyId(long babyId){
        List<MapMoment> list = null;
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper(null);
            Dao<MapMoment, String> daoNew = getDao(helper);
            QueryBuilder<MapMoment, String> qb = daoNew.queryBuilder();
            // Builds the clause active = true AND baby_id = babyId.
            qb.where().eq("active", true)
                    .and().eq("baby_id", babyId);
            // The false argument makes the order descending, so the most recently taken moment
            // comes first.
            qb.orderBy("taken_at_gmt", false);
            list = daoNew.query(qb.prepare());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // helper is still null if getHelper threw, and this guard keeps close from being
            // called on null.
            if (helper != null) {
                helper.close();
            }
        }
        return list == null?new ArrayList<MapMoment>():list;
    }

    /**
     * Same as getMomentsByBabyId, but matches any id in babyIds with SQL IN, so rows from all
     * listed babies come back as one list with the newest first.
     */
    public List<MapMoment> getMomentsByBabyIds(List<Long> babyIds){
        List<MapMoment> list = null;
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper(null);
            Dao<MapMoment, String> daoNew = getDao(helper);
            QueryBuilder<MapMoment, String> qb = daoNew.queryBuilder();
            qb.where().eq("active", true)
                    .and().in("baby_id", babyIds);
            qb.orderBy("taken_at_gmt", false);
            list = daoNew.query(qb.prepare());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (helper != null) {
                helper.close();
            }
        }
        return list == null?new ArrayList<MapMoment>():list;
    }

    @Override
    public Dao<MapMoment, String> getDao(OrmLiteSqliteOpenHelper helper) {
        return ((OfflineDataCacheHelper) helper).getMapMomentDao();
    }

    /**
     * Lets a caller reuse a helper it already opened, and falls back to getHelper() on null. The
     * query methods here always pass null, so each one opens its own helper.
     */
    public final OfflineDataCacheHelper getHelper(OfflineDataCacheHelper helper) {
        return helper==null?getHelper():helper;
    }

    /**
     * Returns one active moment by its string id, or null when it is inactive, absent or the query
     * throws. The ordering only matters if several active rows share the id, and then the newest
     * one wins.
     */
    public MapMoment getMapMomentById(String id) {
        OfflineDataCacheHelper helper = null;
        try {

            helper = getHelper(null);
            Dao<MapMoment, String> daoNew = getDao(helper);
            QueryBuilder<MapMoment, String> qb = daoNew.queryBuilder();
            qb.where().eq("active", true).and().eq("id", id);
            qb.orderBy("taken_at_gmt", false);
            List<MapMoment> list = daoNew.query(qb.prepare());
            if (list != null && !list.isEmpty()) {
                return list.get(0);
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
}
