package com.seltanex.soltefen.repository.db.models;

import dbfield.DbColumn;

import dbtable.DbTable;

@DbTable(tableName = "system_notification")
public class SystemNotificationDTO {
    /**
     * Keyed by id. isRead and persistent start false for new objects.
     */
    @DbColumn(id = true)
    public long id;

    @DbColumn
    public String message;

    @DbColumn
    public String level;

    @DbColumn
    public String path;

    @DbColumn
    public boolean isRead = false;

    @DbColumn
    public boolean persistent = false;
}
