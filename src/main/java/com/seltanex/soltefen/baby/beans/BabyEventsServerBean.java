/*
 * Completes an event as it arrives from the server. init runs only when the moments list is
 * present. It copies the nested counts into flat fields, pushes this event's id, age, baby and
 * relations down into every moment, and resolves eventType from layout. setDateToEvent is called
 * later with a Baby or a BabyFriend and derives months and days from that birthday.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;

import java.util.Date;

public class BabyEventsServerBean extends NEvents {

    @Override
    public void init() {
        if(moments != null) {
            // Scaled once by 1000 so that setDateToEvent can pass it straight to Date, which takes
            // milliseconds. init must run once per event, because each call multiplies again.
            taken_at_gmt *= 1000;

            if(counts != null) {
                texts_count = counts.texts;
                pictures_count = counts.pictures;
                videos_count = counts.videos;
                audios_count = counts.audios;
                comments_count = counts.comments;
                stars_count = counts.stars;
                likes_count = counts.likes;
                red_likes_count = counts.red_likes;
            }
            for (NMoment serverMoment :
                    moments) {
                serverMoment.init();
                serverMoment.event_id = id;
                serverMoment.months = months;
                serverMoment.days = days;
                serverMoment.baby_id = baby_id;
                // Moments take their age and ids from the parent event, and their state is
                // cleared. A relation already set on a moment wins over the event's relations.
                serverMoment.state = null;
                if(serverMoment.relation == null) {
                    serverMoment.relation = relations;
                }
            }

            eventType = EventType.getEventTypeByString(layout);
        }
    }

    /**
     * Leaves months and days untouched when baby is null. Milestones are shifted forward by
     * 24*60*60*1000*2 = 172,800,000 ms before the age is taken, which stays within int range. The
     * shift is skipped when the event predates the birthday.
     */
    public void setDateToEvent(Baby baby) {
        int[] md = null;
        if(baby != null) {
            if(getEventType() == EventType.MILESTONE) {
                //里程碑的时间向后偏移两天再计算月龄
                long right_taken_at_gmt = this.taken_at_gmt + 24 * 60 * 60 * 1000 * 2;
                //早于宝宝生日时不做偏移
                if(this.taken_at_gmt < baby.getBirthday().getTime())
                    right_taken_at_gmt = this.taken_at_gmt;
                md = DateHelper.getMD(baby.getBirthday(), new Date(right_taken_at_gmt));
                // Milestones keep only whole months, so the day part is zeroed.
                md[1] = 0;
            } else {
                md = DateHelper.getMD(baby.getBirthday(), new Date(this.taken_at_gmt));
            }
        }
        if(md != null) {
            this.months = md[0];
            this.days = md[1];
        }
    }

    /**
     * Same rules as the Baby overload, but it reads friend_birthday.
     */
    public void setDateToEvent(BabyFriend baby) {
        int[] md = null;
        if(baby != null) {
            if(getEventType() == EventType.MILESTONE) {
                //里程碑的时间向后偏移两天再计算月龄
                long right_taken_at_gmt = this.taken_at_gmt + 24 * 60 * 60 * 1000 * 2;
                //早于宝宝生日时不做偏移
                if(this.taken_at_gmt < baby.friend_birthday.getTime())
                    right_taken_at_gmt = this.taken_at_gmt;
                md = DateHelper.getMD(baby.friend_birthday, new Date(right_taken_at_gmt));
                md[1] = 0;
            } else {
                md = DateHelper.getMD(baby.friend_birthday, new Date(this.taken_at_gmt));
            }
        }
        if(md != null) {
            this.months = md[0];
            this.days = md[1];
        }
    }
}
