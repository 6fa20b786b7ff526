package com.seltanex.soltefen.views.notification.beans;

import java.util.Date;

/**
 * One visit of a family member to the baby's album, as the recent visits list shows it. Besides
 * the server's fields, l_show_date is set locally on the first visit of each day so the list
 * shows the date above it.
 */
public class RecentVisitBean {
    public long id;
    public long visitor_id;
    public String visitor_name;
    public String visitor_avatar;
    public RecentVisitMessageBean msg;
    public long baby_id;
    public Date created_at;
    public Date updated_at;
    public String title;
    /** Local: show the date header above this visit. */
    public Boolean l_show_date;

    public static class RecentVisitMessageBean {
        public String message;
        public String relation;
    }
}
