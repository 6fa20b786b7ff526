/*
 * Collects an invitation request and flattens it into an OkHttp form body. toFormBody first adds
 * top-level fields that are set. When family_invitation is present, it then adds the nested fields
 * under "family_invitation[...]" keys and passes each baby list to addBabyList. Boolean flags are
 * written only when true, so a false flag never appears in the form.
 */
package com.seltanex.soltefen.views.invite.model;

import android.text.TextUtils;

import java.util.List;

import okhttp3.FormBody;

public class PostInvitationBean {

    public String phone_code;
    public String phone;
    public String user_id;
    public String del_user_id;
    public InnerFamilyInvitation family_invitation;
    public String from;
    public String calendar_event_id;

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

    /**
     * With key "family_invitation[babies][]" and a bean whose id is 7 and permission is "view", it
     * adds "family_invitation[babies][][id]=7" and then
     * "family_invitation[babies][][permission]=view". id is always sent, as 0 when unset, while
     * the other fields are sent only when non-null. A null list adds nothing, and a null element
     * throws.
     */
    private static void addBabyList(FormBody.Builder builder, String key, List<InviteBabyPermissionBean> babyIDs){
        if(babyIDs==null){
            return;
        }
        for(InviteBabyPermissionBean bean : babyIDs) {
            builder.add(key + "[id]", String.valueOf(bean.id));
            if(bean.permission!=null)
                builder.add(key + "[permission]", bean.permission);
            if(bean.relation!=null)
                builder.add(key + "[relation]", bean.relation);
            if(bean.family!=null){
                builder.add(key + "[family]", String.valueOf(bean.family));
            }
        }

    }

    /**
     * phone_code, phone and del_user_id are skipped only when null, so an empty string is still
     * sent. calendar_event_id is skipped when null or empty. The top-level from is written as
     * family_invitation[from], and only when family_invitation exists.
     */
    public FormBody toFormBody(){
        FormBody.Builder builder = new FormBody.Builder();
        if(phone_code != null)
            builder.add("phone_code", phone_code);
        if(phone != null)
            builder.add("phone", phone);
        if(del_user_id != null){
            builder.add("del_user_id", del_user_id);
        }
        if(!TextUtils.isEmpty(calendar_event_id))
            builder.add("calendar_event_id", calendar_event_id);
        if(family_invitation != null) {
            if(from != null)
                builder.add("family_invitation[from]", from);
            if(family_invitation.family_relation_id != null) {
                builder.add("family_invitation[family_relation_id]", family_invitation.family_relation_id);
            }
            if (family_invitation.only_share_babies) {
                builder.add("family_invitation[only_share_babies]", "true");
            }
            if (family_invitation.permission_nil) {
                builder.add("family_invitation[permission_nil]", "true");
            }
            if (family_invitation.relation != null) {
                builder.add("family_invitation[relation]", family_invitation.relation);
            }
            // source starts as "common", so it is sent unless a caller sets it to null.
            if (family_invitation.source != null) {
                builder.add("family_invitation[source]", family_invitation.source);
            }
            if (family_invitation.invitee_id != null) {
                builder.add("family_invitation[invitee_id]", family_invitation.invitee_id);
            }
            if (family_invitation.note != null) {
                builder.add("family_invitation[note]", family_invitation.note);
            }

            if(family_invitation.permission!=null)
                builder.add("family_invitation[permission]", family_invitation.permission);
            if(family_invitation.family!=null){
                builder.add("family_invitation[family]", String.valueOf(family_invitation.family));
            }

            addBabyList(builder,"family_invitation[babies][]", family_invitation.babies);
            addBabyList(builder,"family_invitation[invitee_babies][]", family_invitation.invitee_babies);
        }
        return builder.build();
    }
}
