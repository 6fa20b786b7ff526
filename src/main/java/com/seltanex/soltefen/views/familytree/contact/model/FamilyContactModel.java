/*
 * Holds one contact row: a name and phone from a device contact, a relation, an optional app user
 * and an invite flag.
 */
package com.seltanex.soltefen.views.familytree.contact.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.models.User;

public class FamilyContactModel {

    public static final int TYPE_CONTACT = 2;
    public int viewType;
    public String name;
    public String phone;
    public String relation;
    public User user;
    public boolean hasInvite;

    public FamilyContactModel(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Contact rows always get TYPE_CONTACT, the only type the adapter binds.
     */
    public FamilyContactModel(ContactInfo info) {
        this.viewType = TYPE_CONTACT;
        this.name = info.getContactName();
        this.phone = info.getUserNumber();
    }

    @Override
    public boolean equals(Object obj) {
        if((!TextUtils.isEmpty(phone) && obj != null
                && phone.equalsIgnoreCase(((FamilyContactModel)obj).phone))
                || (TextUtils.isEmpty(phone) && (obj == null || TextUtils.isEmpty(((FamilyContactModel)obj).phone))) ){
            return true;
        }
        return false;
    }
}
