/*
 * Maps remote event ids to local event uuids in memory, mirrored in the database through
 * EventUUIDMappingDBA, and uses that map to decide whether two ids name the same event. The
 * singleton starts its load when it is first created. Every add queues a database write on
 * BackTaskEngine, so memory changes at once and storage follows later. The loader and all public
 * methods lock the same instance, so the hand-over from pendingMappings to the loaded map cannot
 * interleave with an add or a lookup.
 */
package com.seltanex.soltefen.db.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.db.dba.EventUUIDMappingDBA;
import com.seltanex.soltefen.helper.StringHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.HashMap;

import velvenor.freedom.os.executor.BackTaskEngine;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventUUIDMappingHelper {
    private static HashMap<String, String> eventUUIDMapping;
    private static final HashMap<String, String> pendingMappings = new HashMap<>();
    private EventUUIDMappingHelper() {
        // Loads on an io thread. Until it completes, lookups return null and adds are held aside
        // as well as written to the database. The loaded map then takes them in and replaces the field.
        Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                HashMap<String, String> loaded = EventUUIDMappingDBA.getInstance().getAllEventUUIDMappint();
                // A null result becomes an empty map, so the field is still set and later adds go
                // straight into it.
                if (loaded == null)
                    loaded = new HashMap<>(2);
                synchronized (EventUUIDMappingHelper.this) {
                    loaded.putAll(pendingMappings);
                    pendingMappings.clear();
                    eventUUIDMapping = loaded;
                }

                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber());
    }

    public static EventUUIDMappingHelper getInstance() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final EventUUIDMappingHelper INSTANCE = new EventUUIDMappingHelper();
    }

    /**
     * An unknown id and a map that has not loaded yet both give null.
     */
    public synchronized String getLocalEventId(String remoteEventId) {
        if (eventUUIDMapping == null)
            return null;
        return eventUUIDMapping.get(remoteEventId);
    }

    /**
     * Does nothing, in memory or in the database, while the map is unloaded or empty. Otherwise
     * memory is cleared at once and the table is cleared later on a background task.
     */
    public synchronized void deleteData() {
        if (eventUUIDMapping != null && eventUUIDMapping.size() > 0) {
            eventUUIDMapping.clear();
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    EventUUIDMappingDBA.getInstance().deleteAllData();
                }
            });
        }
    }

    /**
     * A repeated event_id replaces the earlier uuid in memory, and each call queues its own
     * database write.
     */
    public synchronized void addEventUUIDMapping(String event_id, String uuid) {
        if (eventUUIDMapping != null)
            eventUUIDMapping.put(event_id, uuid);
        else
            pendingMappings.put(event_id, uuid);
        AddEventUUIDMappingRunnable runnable = new AddEventUUIDMappingRunnable(event_id, uuid);
        BackTaskEngine.getInstance().submit(runnable);
    }

    private static class AddEventUUIDMappingRunnable implements Runnable {
        public String remoteId;
        public String uuid;
        public AddEventUUIDMappingRunnable(String remoteId, String uuid) {
            this.remoteId = remoteId;
            this.uuid = uuid;
        }

        @Override
        public void run() {
            EventUUIDMappingDBA.getInstance().addData(remoteId, uuid);
        }
    }

    /**
     * Empty or null ids never match. Otherwise two ids match case-insensitively, either directly
     * or through one mapping step. For example, with 'R1'→'u9', areSameEvent('R1','U9') is true
     * through uuid1, but map lookups are case-sensitive, so 'r1' would find no uuid.
     */
    public synchronized boolean areSameEvent(String event_id1, String event_id2) {
        if (TextUtils.isEmpty(event_id1) || TextUtils.isEmpty(event_id2))
            return false;
        if (event_id1.equalsIgnoreCase(event_id2))
            return true;

        String uuid1 = getLocalEventId(event_id1);
        if (!TextUtils.isEmpty(uuid1) && event_id2.equalsIgnoreCase(uuid1))
            return true;

        String uuid2 = getLocalEventId(event_id2);
        if (!TextUtils.isEmpty(uuid2) && event_id1.equalsIgnoreCase(uuid2))
            return true;

        if(!TextUtils.isEmpty(uuid1) && !TextUtils.isEmpty(uuid2) && StringHelper.equal(uuid1, uuid2)) {
            // both ids map to the same local uuid
            return true;
        }

        return false;
    }
}
