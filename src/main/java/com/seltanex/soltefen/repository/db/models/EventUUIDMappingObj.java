package com.seltanex.soltefen.repository.db.models;

import dbfield.DbColumn;

import dbtable.DbTable;

/**
 * Maps a remote event id to its local id, one row per remote id.
 */
@DbTable(tableName = "event_uuid_mapping")
public class EventUUIDMappingObj {
    @DbColumn(id = true)
    public String remoteEventID;

    @DbColumn
    public String localEventID;

    public EventUUIDMappingObj(){

    }

    public EventUUIDMappingObj(String remote, String local){
        this.remoteEventID = remote;
        this.localEventID = local;
    }
}
