/*
 * Serializable reminder settings for one user: notification flags, minutes of lead time, reminded
 * status, and the user's id, relation, gender and picture.
 */
package com.seltanex.soltefen.models;

import java.io.Serializable;

public class CalendarScheduleReminder implements Serializable {
    public long id;
    public boolean call_notify;
    public boolean email_notify;
    public boolean sms_notify;
    public boolean sys_calendar_notify;
    public int remind_before_minutes;
    public boolean reminded;
    public String remind_at;
    public long user_id;
    public String user_relation;
    public String user_gender;
    public String user_profile_picture;
}
