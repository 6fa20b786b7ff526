/*
 * Stores a system notification keyed by its numeric id, with message, level, path and read and
 * persistent flags that both default to false.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "system_notification")
public class SystemNotificationDTO {
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String message;

    @DatabaseField
    public String level;

    @DatabaseField
    public String path;

    @DatabaseField
    public boolean isRead = false;

    @DatabaseField
    public boolean persistent = false;
}
