/*
 * Entry for one person in the recent viewers list, exposing name, avatar, user id and a formatted
 * view time.
 */
package com.seltanex.soltefen.models;

import com.google.gson.annotations.SerializedName;
import com.seltanex.soltefen.helper.DateHelper;

import java.util.Date;

public class PeopleRecentViewModel extends Model {
    public String display_name;
    public String profile_picture;
    public long user_id;
    @SerializedName("request_at") private long view_time;

    public String getViewDate() {
        // view_time is read from the JSON key request_at in seconds, and times 1000 gives Date its
        // milliseconds; for example, 1,000 becomes 1,000,000 ms.
        return DateHelper.prettifyDate(new Date(view_time * 1000), true);
    }

    public String getAvatar() {
        return profile_picture;
    }

    public long getUserId() {
        return user_id;
    }

    public String getName() {
        return display_name;
    }
}
