/*
 * Stores and looks up pairs of local and remote event ids through an ORMLite DAO on the offline
 * cache database. Each method gets the cache helper, runs one operation and closes the helper in
 * finally; any exception is printed and turned into a null or no-op result. The two lookups tell
 * the kinds of id apart by whether they contain a hyphen.
 */
package app.db2;

import android.text.TextUtils;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.db.models.EventUUIDMappingObj;

import java.util.List;

public class EventUuidMapping {

    /**
     * Holder class: the single instance is built when getInstance first touches it.
     */
    private static class InstanceHolder {
        private static final EventUuidMapping instance = new EventUuidMapping();

        private static EventUuidMapping getInstance() {
            return instance;
        }
    }

    private EventUuidMapping() {
    }

    public static EventUuidMapping getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * createOrUpdate inserts the pair or replaces the row with the same id, so saving again does
     * not fail.
     */
    public void saveMapping(String localId, String remoteId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getEventUUIDMappingDao();

            EventUUIDMappingObj obj = new EventUUIDMappingObj(localId, remoteId);
            dao.createOrUpdate(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Empties the whole event_uuid_mapping table through a raw SQL statement.
     */
    public void clearMappings() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            helper.getEventUUIDMappingDao().executeRaw("DELETE FROM event_uuid_mapping;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Only ids without a hyphen are looked up here; for example abc-1 returns null at once without
     * touching the database. If several rows match, the first is used.
     */
    public String findLocalEventId(String remoteEventId) {
        if (TextUtils.isEmpty(remoteEventId) || StringFormatUtils.containsHyphen(remoteEventId))
            return null;

        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getEventUUIDMappingDao();

            QueryBuilder<EventUUIDMappingObj, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("remoteEventID", remoteEventId);

            List<EventUUIDMappingObj> objs = dao.query(queryBuilder.prepare());
            if (objs != null && !objs.isEmpty()) {
                return objs.get(0).localEventID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * The mirror of findLocalEventId: only hyphenated ids are looked up, so an id like 12345
     * returns null straight away.
     */
    public String findRemoteEventId(String localEventId) {
        if (TextUtils.isEmpty(localEventId) || !StringFormatUtils.containsHyphen(localEventId))
            return null;

        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getEventUUIDMappingDao();

            QueryBuilder<EventUUIDMappingObj, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("localEventID", localEventId);

            List<EventUUIDMappingObj> objs = dao.query(queryBuilder.prepare());
            if (objs != null && !objs.isEmpty()) {
                return objs.get(0).remoteEventID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }
}
