/*
 * Translates event ids between the local UUID form and the remote form. Pairs are held in a static
 * map keyed by remote id with the UUID as value. addEventUUIDMapping fills the map and also queues
 * the pair for EventUUIDMappingDBA on BackTaskEngine. Lookups check the map first and fall back to
 * the database. The lookup and add methods are synchronized, so reads and writes of the map do not
 * interleave.
 */
package com.seltanex.soltefen.repository.db.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.db.adapter.EventUUIDMappingDBA;

import java.util.HashMap;

import velvenor.freedom.os.executor.BackTaskEngine;

public class EventUUIDMappingHelper {

    /**
     * Created on the first add. Until then every lookup goes straight to the database.
     */
    private static HashMap<String, String> eventUUIDMapping;

    private static final class HolderClass {
        private static final EventUUIDMappingHelper INSTANCE = new EventUUIDMappingHelper();
    }

    public static EventUUIDMappingHelper getInstance() {
        return EventUUIDMappingHelper.HolderClass.INSTANCE;
    }

    /**
     * The form of the id chooses the direction. A UUID returns its remote id; anything else is
     * taken as a remote id and returns its local UUID. Null or empty input gives null.
     */
    public String getMappintEventId(String fromId) {
        if (TextUtils.isEmpty(fromId))
            return null;

        if (StringHelper.isUUID(fromId)) {
            return getRemoteEventId(fromId);
        }
        else {
            return getLocalEventId(fromId);
        }
    }

    /**
     * A map hit is returned directly. On a miss the database is asked, and its answer is not put
     * into the map.
     */
    public synchronized String getLocalEventId(String remoteEventId) {
        if (eventUUIDMapping != null && eventUUIDMapping.containsKey(remoteEventId))
            return eventUUIDMapping.get(remoteEventId);

        return EventUUIDMappingDBA.getInstance().getLocalEventIdByRemoteId(remoteEventId);
    }

    /**
     * Searches the memory map by value, since it is keyed by remote id, then reads the database.
     */
    public synchronized String getRemoteEventId(String localEventId) {
        if (eventUUIDMapping != null && localEventId != null) {
            for (String remoteId : eventUUIDMapping.keySet()) {
                if (localEventId.equals(eventUUIDMapping.get(remoteId)))
                    return remoteId;
            }
        }

        return EventUUIDMappingDBA.getInstance().getRemoteEventIdByUUID(localEventId);
    }

    public synchronized void addEventUUIDMapping(String uuid, String remoteId) {
        if (eventUUIDMapping == null)
            eventUUIDMapping = new HashMap<>();

        // The map is updated at once, before the background write. Lookups made right after this
        // call see the pair even if the database insert has not run yet.
        eventUUIDMapping.put(remoteId, uuid);

        AddEventUUIDMappingRunnable addUUIDWhenSendEventSuccess = new AddEventUUIDMappingRunnable(remoteId, uuid);
        BackTaskEngine.getInstance().submit(addUUIDWhenSendEventSuccess);
    }

    /**
     * Carries the pair to the background thread. Arguments go to EventUUIDMappingDBA.addData in
     * the order remoteId, uuid.
     */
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
     * Compares ids that may be in different forms by translating one side. Example: localId is a
     * UUID and remoteId is "123", so the result is true only if getRemoteEventId(localId) returns
     * "123". Two UUIDs, or two non-UUIDs, are compared with equals. An empty localId matches only
     * an empty remoteId.
     */
    public boolean areSameEvent(String localId, String remoteId) {
        if(TextUtils.isEmpty(localId)) {
            return TextUtils.isEmpty(remoteId);
        }

        if(StringHelper.isUUID(localId)) {
            return !TextUtils.isEmpty(remoteId)
                    && (StringHelper.isUUID(remoteId) ?
                localId.equals(remoteId) : remoteId.equals(getRemoteEventId(localId))
            );
        }
        else {
            return !TextUtils.isEmpty(remoteId)
                    && (StringHelper.isUUID(remoteId) ?
                remoteId.equals(getLocalEventId(localId)) : localId.equals(remoteId)
            );
        }
    }
}
