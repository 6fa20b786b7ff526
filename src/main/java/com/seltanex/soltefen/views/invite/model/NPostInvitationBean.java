/*
 * Request model for an invitation. It carries a family flag, invitee ids joined into one string,
 * an optional phone, and an optional nested family invitation whose fields match those of
 * PostInvitationBean's inner class.
 */
package com.seltanex.soltefen.views.invite.model;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

public class NPostInvitationBean {

    public String invitee_ids;
    public Boolean family;
    public InnerFamilyInvitation family_invitation;
    public String from;

    public String phone_code;
    public String phone;

    public NPostInvitationBean(Boolean isFamily){
        this.family = isFamily;
    }
    /**
     * Joins the ids with commas and then drops the trailing comma. {"a","b"} gives "a,b" or "b,a",
     * because HashSet has no order. An empty set leaves invitee_ids null. A null set throws in the
     * loop.
     */
    public NPostInvitationBean(Boolean isFamily, HashSet<String> strs){
        this.family = isFamily;
        StringBuilder ss = new StringBuilder();
        for(String item : strs){
            ss.append(item);
            ss.append(",");
        }
        if(!TextUtils.isEmpty(ss)){
            invitee_ids = ss.substring(0, ss.length()-1);
        }
    }

    public static class InnerFamilyInvitation{
        public String family_relation_id;
        public boolean only_share_babies;
        public boolean permission_nil;
        public String relation;
        public String source = "common";
        public String invitee_id;
        public String note;

        public String permission;
        public Boolean family;

        public List<InviteBabyPermissionBean> babies;
        public List<InviteBabyPermissionBean> invitee_babies;
    }
}
