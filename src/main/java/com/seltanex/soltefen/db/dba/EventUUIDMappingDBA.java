package com.seltanex.soltefen.db.dba;

import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.models.EventUUIDMappingObj;

import java.util.HashMap;
import java.util.List;

/**
 * Persists pairs that map a remote event ID to a local event ID in the `event_uuid_mapping` table,
 * through the DAO of `OfflineDataCacheHelperOrm`. A single lazily built instance is shared. Each
 * method obtains the helper, performs one operation and closes the helper in `finally`. Exceptions
 * are printed and swallowed, so callers see only a missing result, never an error.
 */
public class EventUUIDMappingDBA {

    private static final class HolderClass {
        private static final EventUUIDMappingDBA INSTANCE = new EventUUIDMappingDBA();
    }

    private EventUUIDMappingDBA() {
    }

    public static EventUUIDMappingDBA getInstance() {
        return EventUUIDMappingDBA.HolderClass.INSTANCE;
    }

    public void addData(String remoteID, String localID) {
        OfflineDataCacheHelperOrm orm = null;
        try {
            orm = OfflineDataCacheHelperOrm.getHelper();
            EventUUIDMappingObj entity = new EventUUIDMappingObj(remoteID, localID);
            // `createOrUpdate` updates the row instead of inserting when an entity with the same
            // ID already exists.
            orm.getEventUUIDMappintDao().createOrUpdate(entity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

    public void deleteAllData() {
        OfflineDataCacheHelperOrm orm = null;
        try {
            orm = OfflineDataCacheHelperOrm.getHelper();
            orm.getEventUUIDMappintDao().executeRawNoArgs("DELETE FROM event_uuid_mapping;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

    /**
     * Returns a map keyed by remote ID. If two rows share a remote ID, the later row in the query
     * result wins.
     */
    public HashMap<String, String> getAllEventUUIDMappint() {
        OfflineDataCacheHelperOrm orm = null;
        try {
            orm = OfflineDataCacheHelperOrm.getHelper();
            List<EventUUIDMappingObj> list = orm.getEventUUIDMappintDao().queryForAll();
            if (list != null && list.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                for (EventUUIDMappingObj obj : list) {
                    map.put(obj.remoteEventID, obj.localEventID);
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
        // Reached on an empty table as well as on any exception, so callers get null rather than
        // an empty map.
        return null;
    }
}
