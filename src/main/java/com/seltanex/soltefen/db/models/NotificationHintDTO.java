/*
 * A notification_hint row for a banner message tied to a baby. Only the fields marked
 * @DatabaseField are stored; _id is generated, and the string id is a separate column that is not
 * the key.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notification_hint")
public class NotificationHintDTO {
    public static final String TYPE_INVITE = "hint_invite";
    public static final int TYPE_SERVER_NOTIFICATION = 0;
    public static final int TYPE_CLEAR_SPACE = 1;
    public static final int TYPE_UPLOAD_STATE = 2;
    public static final int TYPE_UPLOAD_DONE_STATE = 3;

    public int iconResID;
    public String source;
    @DatabaseField(generatedId = true)
    public long _id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public String id;
    @DatabaseField
    public boolean is_read;
    @DatabaseField
    public String color;
    @DatabaseField
    public String message;
    @DatabaseField
    public String path;
    @DatabaseField
    public boolean persistent;
    @DatabaseField
    public String icon;
    public String button_name;
    public boolean can_close;
    /**
     * Not a column, like iconResID, source, button_name and can_close. A row read back from the
     * table therefore has TYPE_SERVER_NOTIFICATION.
     */
    public int type = TYPE_SERVER_NOTIFICATION;

    public NotificationHintDTO() {
    }

    public NotificationHintDTO(int type) {
        this.type = type;
    }
}
