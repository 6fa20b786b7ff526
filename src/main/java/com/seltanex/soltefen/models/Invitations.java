/*
 * Holds one invitation: the inviter and invitee, the babies involved, its counts, flags and
 * moments, and a derived relationship label for the invitee.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;

import java.util.Date;
import java.util.List;

public class Invitations {

    /**
     * These hold the same values as Model's OP_ACCEPT and OP_DENY; this class does not extend
     * Model.
     */
    public static final String OP_ACCEPT = "accept";
    public static final String OP_DENY = "deny";

    public long id;
    public List<NMoment> moments;
    public String request_id;
    public String code;
    public String type;
    public UserForInvition invitor;

    public int view_count;

    public Date created_at;
    public Date updated_at;

    public long baby_id;

    public java.lang.String uid;

    public java.lang.String provider;

    public UserForInvition invitee;

    public String profile_picture;

    public String name;

    public boolean family;

    public boolean active;
    public boolean accepted;

    public String message;

    public Baby baby_friend;

    public Baby baby;

    public int accepted_count;

    public boolean isChecked;
    public int[] accepted_ids;


    /**
     * Gives the family title resource when there is no invitee or its relation is empty; otherwise
     * the relation is passed to StringFormatUtils to get its label.
     */
    public String getInviteeRelationship() {
        return invitee == null || TextUtils.isEmpty(invitee.relation) ? Global.getStringResource(R.string.basic_title_family)
                : StringFormatUtils.getRelationLabel(invitee.relation);
    }

    /**
     * Delegates to the baby's init and does nothing when baby is null.
     */
    public void init() {
        if(baby != null) baby.init();
    }
}
