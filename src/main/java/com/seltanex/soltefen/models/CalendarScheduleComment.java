/*
 * Serializable calendar comment. getCreatedAtTimestamp turns created_at into epoch milliseconds
 * and gives 0 when the text is null, empty, or parsed to null.
 */
package com.seltanex.soltefen.models;

import com.seltanex.soltefen.helper.DateTimeUtils;

import java.io.Serializable;
import java.time.Instant;

public class CalendarScheduleComment implements Serializable {
    public String id_str;
    public long commentable_id;
    public String commentable_type;
    public long user_id;
    public String display_name;
    public String profile_picture;
    public String content;
    public String type;
    public String notify_to;
    public boolean anonymous;
    public String created_at;
    public boolean active;
    public long id;

    public long getCreatedAtTimestamp() {
        if (created_at == null || created_at.isEmpty()) {
            return 0;
        }
        Instant instant = DateTimeUtils.parseInstant(created_at);
        return instant != null ? instant.toEpochMilli() : 0;
    }
}
