package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps a remote event id to its local id, one row per remote id.
 */
@DatabaseTable(tableName = "event_uuid_mapping")
public class EventUUIDMappingObj {
    @DatabaseField(id = true)
    public String remoteEventID;

    @DatabaseField
    public String localEventID;

    public EventUUIDMappingObj(){

    }

    public EventUUIDMappingObj(String remote, String local){
        this.remoteEventID = remote;
        this.localEventID = local;
    }
}
