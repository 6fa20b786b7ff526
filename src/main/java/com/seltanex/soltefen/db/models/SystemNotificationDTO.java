/*
 * A system_notification row. Its id is the primary key and is not generated, so it must be set
 * before saving; isRead and persistent start false.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "system_notification")
public class SystemNotificationDTO {
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String message;
    @DatabaseField
    public String path;
    @DatabaseField
    public boolean isRead = false;
    @DatabaseField
    public boolean persistent = false;
    @DatabaseField
    public String level;
}
