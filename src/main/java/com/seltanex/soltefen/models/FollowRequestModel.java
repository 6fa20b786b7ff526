/*
 * Holds one follow request, with the babies and users on both sides, its state flags and
 * timestamps, and a request reason that starts as fixed placeholder text.
 */
package com.seltanex.soltefen.models;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.util.Date;

public class FollowRequestModel extends Model {

    public static final String REQUESTS_REF_RECOMMEND = "recommend";
    public static final String REQUESTS_REF_SEARCH = "search";
    public static final String REQUESTS_REF_USER = "user";

    public long id;

    public String type;

    public boolean active;
    public boolean family;

    public Baby baby_friend;

    public Baby baby;

    public User user;

    public User actor;

    public Date created_at;
    public Date updated_at;
    public boolean accepted;

    public String relation;
    public String request_reason= "什么也没说...";

    public String ref;

    /**
     * Falls back to the user string resource when no baby is attached.
     */
    public String getBabyName() {
        return baby != null ? baby.getDisplayName() : Global.getStringResource(R.string.user);
    }

    /**
     * Runs the baby's own init when a baby is attached and skips a null baby.
     */
    public void init() {
        if(baby != null) baby.init();
    }
}
