/*
 * A row of the event_uuid_mapping table that pairs a remote event id with a local event id. The
 * remote id is the primary key, so each remote id has at most one row.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "event_uuid_mapping")
public class EventUUIDMappingObj {
    public EventUUIDMappingObj() {
    }

    public EventUUIDMappingObj(String remoteEventID, String localEventID) {
        this.remoteEventID = remoteEventID;
        this.localEventID = localEventID;
    }

    @DatabaseField(id = true)
    public String remoteEventID;
    @DatabaseField
    public String localEventID;
}
