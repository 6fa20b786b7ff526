/*
 * Holds one baby's sharing entry for an invitation: permission, numeric id, relation, family flag
 * and an admin flag, plus display fields, a phone, and an optional nested list of further entries.
 * Each constructor fills only a few fields, and the rest stay null, false or zero until callers
 * set them directly.
 */
package com.seltanex.soltefen.views.invite.model;

import com.seltanex.soltefen.models.IMember;

import java.util.Date;
import java.util.List;

public class InviteBabyPermissionBean {

    public String permission;
    public long id;
    public Boolean family;
    public String relation;
    public boolean isAdmin;
    public String highPermission;

    public String name;
    public String profile_picture;
    public Date birthday;

    public InviteBabyPermissionBean(String permission){
        this.permission = permission;
    }
    public InviteBabyPermissionBean(String permission, List<InviteBabyPermissionBean> babies){
        this(permission);
        this.babies = babies;

    }
    public InviteBabyPermissionBean(List<InviteBabyPermissionBean> babies){
        this.babies = babies;
    }

    /**
     * Copies the permission and parses the id from getIMId(). If either call or the parse throws,
     * the id is parsed from getMId() instead, and a failure there propagates to the caller. A null
     * member leaves every field at its default.
     */
    public InviteBabyPermissionBean(IMember origimalBean){
        if(origimalBean!=null){
            try {
                this.permission = origimalBean.getPermission();
                this.id = Long.valueOf(origimalBean.getIMId());
            } catch (Throwable e){
                e.printStackTrace();
                this.id = Long.valueOf(origimalBean.getMId());
            }
        }
    }

    public InviteBabyPermissionBean(){

    }

    public List<InviteBabyPermissionBean> babies;


    public String phone_code;
    public String phone;
}
