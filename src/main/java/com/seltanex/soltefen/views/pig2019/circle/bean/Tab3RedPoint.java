/*
 * Holds badge data: a total count, separate counts for recent moments, notifications, family
 * invitations and family relations, and the latest item of several of those kinds: a LastMoment, a
 * NotificationV2Model, a family invitation and a family relation. The accessors carry the
 * snake_case field names unchanged. Milestone and LastMoment are nested value classes. Both are
 * inner, non-static classes, so each instance needs an enclosing Tab3RedPoint.
 */
package com.seltanex.soltefen.views.pig2019.circle.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import java.util.Date;
import java.util.List;

public class Tab3RedPoint {
    /**
     * The counts are primitives, so a count never set reads as 0 rather than null. Nothing here
     * ties count to the other counts or computes it from them.
     */
    private int count;
    private int last_moments_count;
    private int notifications_count;
    private int family_invitations_count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLast_moments_count() {
        return last_moments_count;
    }

    public void setLast_moments_count(int last_moments_count) {
        this.last_moments_count = last_moments_count;
    }

    public int getNotifications_count() {
        return notifications_count;
    }

    public void setNotifications_count(int notifications_count) {
        this.notifications_count = notifications_count;
    }

    public int getFamily_invitations_count() {
        return family_invitations_count;
    }

    public void setFamily_invitations_count(int family_invitations_count) {
        this.family_invitations_count = family_invitations_count;
    }

    /**
     * This getter reads a field declared further down the class, which Java allows inside methods.
     */
    public InvitationForFamiHouse.Invitation getFamily_invitation() {
        return family_invitation;
    }

    public void setFamily_invitation(InvitationForFamiHouse.Invitation family_invitation) {
        this.family_invitation = family_invitation;
    }

    private int family_relations_count;

    public int getFamily_relations_count() {
        return family_relations_count;
    }

    public void setFamily_relations_count(int family_relations_count) {
        this.family_relations_count = family_relations_count;
    }

    /**
     * The object-typed fields stay null until set, so callers must check each one before use.
     */
    private InvitationForFamiHouse.Invitation family_invitation;
    private LastMoment last_moment;
    private NotificationV2Model notification;

    private UserRelation family_relation;

    public LastMoment getLast_moment() {
        return last_moment;
    }

    public void setLast_moment(LastMoment last_moment) {
        this.last_moment = last_moment;
    }

    public NotificationV2Model getNotification() {
        return notification;
    }

    public void setNotification(NotificationV2Model notification) {
        this.notification = notification;
    }

    /**
     * Has plain public fields and no accessors. As an inner class, code outside Tab3RedPoint
     * creates one through an outer instance, as in outer.new Milestone().
     */
    public class Milestone{
        public String id;
        public String tag_name;
        public User user;
        public Date created_at;
    }

    /**
     * Details of the latest moment. Its fields are private and are reached only through the
     * accessors below.
     */
    public class LastMoment{
        private long id;
        private String subject;
        private String msg;
        private String jobkey;
        /**
         * time and date are stored independently. No conversion between them exists here, so
         * setting one leaves the other as it was.
         */
        private long time;
        private String category;
        private String type;
        private long baby_id;
        private String mark;
        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean show;
        private String url;
        private String total_days_flag;
        private int total_days;
        private String layout_type;
        /**
         * moments_count is a separate value, not computed from the moments list, and it can differ
         * from that list's size.
         */
        private int moments_count;
        private long custom_moment_id;
        private String date;
        private String open_url;
        private String content;
        private String usn;

        /**
         * from_user is declared as Object, so callers must check its runtime type before casting.
         */
        private Object from_user;
        private List<NMoment> moments;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getJobkey() {
            return jobkey;
        }

        public void setJobkey(String jobkey) {
            this.jobkey = jobkey;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getBaby_id() {
            return baby_id;
        }

        public void setBaby_id(long baby_id) {
            this.baby_id = baby_id;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTotal_days_flag() {
            return total_days_flag;
        }

        public void setTotal_days_flag(String total_days_flag) {
            this.total_days_flag = total_days_flag;
        }

        public int getTotal_days() {
            return total_days;
        }

        public void setTotal_days(int total_days) {
            this.total_days = total_days;
        }

        public String getLayout_type() {
            return layout_type;
        }

        public void setLayout_type(String layout_type) {
            this.layout_type = layout_type;
        }

        public int getMoments_count() {
            return moments_count;
        }

        public void setMoments_count(int moments_count) {
            this.moments_count = moments_count;
        }

        public long getCustom_moment_id() {
            return custom_moment_id;
        }

        public void setCustom_moment_id(long custom_moment_id) {
            this.custom_moment_id = custom_moment_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getFrom_user() {
            return from_user;
        }

        public void setFrom_user(Object from_user) {
            this.from_user = from_user;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this
         * object. It may be null.
         */
        public List<NMoment> getMoments() {
            return moments;
        }

        public void setMoments(List<NMoment> moments) {
            this.moments = moments;
        }
    }
}
