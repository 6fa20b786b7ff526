/*
 * Holds the fields for creating a calendar schedule as public snake_case fields. One nested type
 * turns a chosen set of reminder ways into per-channel flags for one user and one lead time.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.views.calendar.ScheduleRemindersSettingActivity;

import java.util.List;
import java.util.Map;

public class CalendarScheduleCreateBean {
    public String occurrence_date;
    public String start_time;
    public String end_time;

    public String title;
    public String privacy;
    public boolean all_day;
    public String repeat_type;
    public Integer repeat_interval;//重复间隔
    public String repeat_end_date;//重复结束日期
    public List<Integer> repeat_days_of_week;//每周周几重复
    public List<Long> baby_ids;
    public List<Long> visible_for_ids;
    public Map<Long, List<ReminderBean>> reminders;
    public String remarks;

    public static class ReminderBean {
        public long user_id;
        public int remind_before_minutes;
        public boolean sms_notify;
        public boolean call_notify;
        public boolean email_notify;
        public boolean sys_calendar_notify;

        public ReminderBean() {}

        /**
         * Each flag is true only when its matching way appears in ways. For example, a list
         * holding SMS and EMAIL sets sms_notify and email_notify true and the other two false.
         * ways must not be null.
         */
        public ReminderBean(long user_id, int remind_before_minutes, List<ScheduleRemindersSettingActivity.ReminderWay> ways) {
            this.user_id = user_id;
            this.remind_before_minutes = remind_before_minutes;
            this.sms_notify = ways.contains(ScheduleRemindersSettingActivity.ReminderWay.SMS);
            this.call_notify = ways.contains(ScheduleRemindersSettingActivity.ReminderWay.PHONE);
            this.email_notify = ways.contains(ScheduleRemindersSettingActivity.ReminderWay.EMAIL);
            this.sys_calendar_notify = ways.contains(ScheduleRemindersSettingActivity.ReminderWay.CALENDAR);
        }
    }
}
