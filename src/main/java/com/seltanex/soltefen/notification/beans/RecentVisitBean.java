/*
 * Plain data holder for one recent visit: who visited, which baby, timestamps and title, plus a
 * nested object carrying a message and relation text.
 */
package com.seltanex.soltefen.notification.beans;

import java.util.Date;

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

    public static class RecentVisitMessageBean {

        public String message;
        public String relation;
    }
}
