/*
 * Stores and queries VaccinesItemBean rows through the vaccines-item DAO of the shared
 * OfflineDataCacheHelper, despite what the class name suggests. Each method fetches the helper
 * itself and closes it in finally whether or not the work succeeded. Exceptions are printed and
 * swallowed. Queries then return null, and writes do nothing further.
 */
package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;

import java.util.List;

public class PermissionDialogStrings {
    /**
     * Hands back the single instance that SingletonHolder creates.
     */
    public static PermissionDialogStrings getInstance() {
        return PermissionDialogStrings.SingletonHolder.get();
    }

    public void save(VaccinesItemBean item){
        OfflineDataCacheHelper offlineDataCacheHelper=null;
            try {
                offlineDataCacheHelper = OfflineDataCacheHelper.getInstance();
                // Inserts the item, or overwrites the existing row that has the same id.
                offlineDataCacheHelper.getVaccinesItemDao().createOrUpdate(item);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if (offlineDataCacheHelper!=null) {
                    offlineDataCacheHelper.close();
                }
            }
    }
    public void resetVaccinated(int vaccineId,long babyId){
        OfflineDataCacheHelper offlineDataCacheHelper=null;
        try {
            offlineDataCacheHelper = OfflineDataCacheHelper.getInstance();

            // Raw SQL on the vaccines_record table clears the vaccinated flag for one vaccine of
            // one baby. The values are bound to the ? placeholders in order, passed as strings.
            String sql="UPDATE vaccines_record SET vaccinated = 0 where vaccine_id = ? and baby_id = ?";
            offlineDataCacheHelper.getVaccinesItemDao().executeRaw(sql,vaccineId+"",babyId+"");
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (offlineDataCacheHelper!=null) {
                offlineDataCacheHelper.close();
            }
        }
    }



    public List<VaccinesItemBean> getVaccinesByBabyId(long babyId){
        OfflineDataCacheHelper offlineDataCacheHelper = null;
        try {
            offlineDataCacheHelper = OfflineDataCacheHelper.getInstance();
            Dao<VaccinesItemBean, Integer> ndao = offlineDataCacheHelper.getVaccinesItemDao();
            QueryBuilder<VaccinesItemBean, Integer> qb = ndao.queryBuilder();
            Where<VaccinesItemBean, Integer> where = qb.where();
            where.eq("baby_id", babyId);
            PreparedQuery<VaccinesItemBean> query = qb.prepare();
            return ndao.query(query);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (offlineDataCacheHelper!=null) {
                offlineDataCacheHelper.close();
            }
        }
        // Reached only after an exception, so callers get null rather than an empty list and must
        // check for it.
        return null;
    }

    public VaccinesItemBean getVaccine(int vaccineId, long babyId) {
        OfflineDataCacheHelper offlineDataCacheHelper = null;
        try {
            offlineDataCacheHelper = OfflineDataCacheHelper.getInstance();
            Dao<VaccinesItemBean, Integer> ndao = offlineDataCacheHelper.getVaccinesItemDao();
            QueryBuilder<VaccinesItemBean, Integer> qb = ndao.queryBuilder();
            Where<VaccinesItemBean, Integer> where = qb.where();
            where.eq("baby_id", babyId)
                    .and()
                    .eq("vaccine_id",vaccineId);
            PreparedQuery<VaccinesItemBean> query = qb.prepare();
            List<VaccinesItemBean> vaccines = ndao.query(query);
            // When several rows match the pair, only the first one the query returns is used. When
            // none match, the method falls through to return null.
            if (vaccines.size()>0){
                return vaccines.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (offlineDataCacheHelper!=null) {
                offlineDataCacheHelper.close();
            }
        }
        return null;
    }

    /**
     * INSTANCE is built during class initialization of the holder, which the JVM performs once and
     * under its own locking.
     */
    public static abstract class SingletonHolder {
        public static final PermissionDialogStrings INSTANCE = new PermissionDialogStrings();

        public static PermissionDialogStrings get() {
            return INSTANCE;
        }
    }
}
