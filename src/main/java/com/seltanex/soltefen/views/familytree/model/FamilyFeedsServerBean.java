/*
 * Holds one page of family feed data: a cover and picture URL, a location moment count, the next
 * page number and a list of feed entries. Each FamilyFeedsBean extends NEvents with uploader data.
 * It decides whether the current session user liked it by scanning its likes list. FamilyFeedsBaby
 * describes a person in the feed and supplies a display name, a parsed birthday and an age. Its
 * avatar falls back to default pictures chosen by gender and age when no profile picture is set.
 */
package com.seltanex.soltefen.views.familytree.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.babies.UserSession;

import app.imageloader.ImageLoader2;

public class FamilyFeedsServerBean {

    public String map_cover;
    public String picture_url;
    public int location_moments_count;
    public Integer next_page;
    public List<FamilyFeedsBean> list;

    public static class FamilyFeedsBean extends NEvents {

        public HashMap<Long,String> upload_to_users;
        public String message;
        public String event_caption;
        public String user_id;
        public String upload_group_id;

        public NotificationV2Model model;

        /**
         * NEvents.change copies the base fields. Comments and likes are then taken as the same
         * list objects, so later edits to either feed's lists show in both.
         */
        public void change(FamilyFeedsBean feed) {
            super.change(feed);

            comments = feed.comments;
            likes = feed.likes;
        }

        /**
         * Returns true at the first like whose user_id equals the session user's id. With no match
         * it falls back to NEvents.getIsLike.
         */
        @Override
        public boolean getIsLike() {
            List<LikesModel> likes = getLikes();

            for(LikesModel item : likes) {
                if(item.user_id == UserSession.getUserId()) {
                    return true;
                }
            }

            return super.getIsLike();
        }

        /**
         * Stores a new empty ArrayList in the field when likes is null. Callers never get null,
         * and later adds go into this feed's own list.
         */
        public List<LikesModel> getLikes() {
            if(likes == null) {
                likes = new ArrayList<>();
            }

            return likes;
        }

        /**
         * Returns the type of the first like whose user_id matches the session user. Returns an
         * empty string when none matches, including when the list is empty.
         */
        public String getMeLikeType() {
            List<LikesModel> likes = getLikes();

            for(LikesModel item : likes) {
                if(item.user_id == UserSession.getUserId()) {
                    return item.type;
                }
            }

            return "";
        }

        /**
         * Uses layout_detail whenever moments is null or empty; that fallback may itself be null.
         */
        public List<NMoment> getMoments() {
            if(moments == null || moments.isEmpty())
                return layout_detail;
            else
                return moments;
        }

        /**
         * Overrides NEvents to return this class's own user_id field.
         */
        @Override
        public String getUserId() {
            return user_id;
        }

        public FamilyFeedsBean() {
            super();
        }

        /**
         * Assigns the listed event fields one by one. Object and list fields such as moments,
         * layout_detail, relations and uploader are shared with the source event, not copied.
         * Fields declared only in this class, such as message, user_id and model, stay null.
         */
        public FamilyFeedsBean(NEvents event) {
            super();

            id = event.id;
            baby_id = event.baby_id;
            taken_at_gmt = event.taken_at_gmt;
            months = event.months;
            days = event.days;
            layout = event.layout;
            layout_detail = event.layout_detail;
            moments = event.moments;
            caption = event.caption;
            relations = event.relations;
            texts_count = event.texts_count;
            pictures_count = event.pictures_count;
            videos_count = event.videos_count;
            audios_count = event.audios_count;
            comments_count = event.comments_count;
            stars_count = event.stars_count;
            likes_count = event.likes_count;
            active = event.active;
            user_upload_id = event.user_upload_id;
            isLocal = event.isLocal;
            isLike = event.isLike;
            red_like = event.red_like;
            red_likes_count = event.red_likes_count;
            updated_at_in_ts = event.updated_at_in_ts;
            counts = event.counts;
            growthEvent = event.growthEvent;
            uploader = event.uploader;
            user_list = event.user_list;
        }
    }

    public static class FamilyFeedsBaby {
        public long baby_id;
        public String id;
        public String name;
        public String note;
        public String relation_with_me;
        public String phone;
        public String birthday;
        public String gender;
        public String display_name;
        public String sign_up_type;
        public String profile_picture;

        public boolean is_baby;

        /**
         * Uses name for a baby and note for anyone else. If that is null or empty, it returns the
         * localized her string for gender female or girl, and the him string for any other gender,
         * including null.
         */
        public String getRadishName() {
            String radishName;
            if(is_baby)
                radishName = name;
            else
                radishName = note;

            if(TextUtils.isEmpty(radishName)) {
                if("female".equals(gender) || "girl".equals(gender))
                    radishName = Global.getStringResource(R.string.her);
                else
                    radishName = Global.getStringResource(R.string.him);
            }

            return radishName;
        }

        /**
         * Parses birthday as yyyy-MM-dd in the default time zone, so 2015-03-09 gives midnight of
         * that day. A null value gives null. An unparseable one also gives null, after printing
         * the stack trace.
         */
        public Date getBirthday(){
            if(birthday != null) {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    return sdf.parse(birthday);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        /**
         * Returns null when the birthday is absent or unparseable. Otherwise it passes the current
         * time and the birthday, parsed a second time for the call, to DateUtils2.yearsBetween.
         */
        public Integer getAge() {
            Date d = getBirthday();
            if(d == null)
                return null;

            return DateUtils2.yearsBetween(new Date(), getBirthday());
        }

        /**
         * With a non-empty profile picture, loads it through ImageLoader2. Otherwise picks a
         * default drawable by gender and age.
         */
        public void showAvatar(ImageView v) {
            if(TextUtils.isEmpty(profile_picture)) {
                // The birthday is parsed only for babies that have one; no age gives the parent default.
                Integer age = is_baby && !TextUtils.isEmpty(birthday) ? getAge() : null;
                // A missing age or an age of 14 or more selects the parent pictures. For example,
                // getAge of 8 for a baby gives the child picture, while 14 gives the mom or dad
                // picture.
                boolean parentDefault = age == null || age >= 14;
                // Only gender female or girl takes this branch; any other value, null or empty
                // goes to the else branch.
                if(!TextUtils.isEmpty(gender) && ("female".equals(gender)
                        || "girl".equals(gender))) {
                    if(parentDefault) {
                        v.setImageResource(R.drawable.mom_default);
                    }
                    else {
                        v.setImageResource(R.drawable.baby_girl_default);
                    }
                }
                else {
                    if(parentDefault) {
                        v.setImageResource(R.drawable.dad_default);
                    }
                    else
                        v.setImageResource(R.drawable.baby_girl_default);
                }
            }
            else
                ImageLoader2.getInstance().displayDefault(profile_picture, v);
        }
    }
}
