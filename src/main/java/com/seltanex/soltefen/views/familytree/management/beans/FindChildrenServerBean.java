/*
 * Holds one server lookup result: a user, an optional list of babies and two local fields. canAdd
 * is true when any baby is missing from FamilyMemberCache, or else when the user is missing.
 * getChildren falls back to a one-item list holding the user when the user is a server baby and no
 * babies were sent.
 */
package com.seltanex.soltefen.views.familytree.management.beans;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.model.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.babies.FamilyMemberCache;

public class FindChildrenServerBean {
    public UserEntity user;
    public List<UserEntity> babies;
    public boolean l_isFamily;
    public HashSet<String> l_SelectedBabies;

    public boolean canAdd() {
        boolean result = true;
        if(babies != null) {
            for(IMember m : babies) {
                if (FamilyMemberCache.getInstance().getMember(m.getMId()) == null)
                    return true;
            }
        }

        // Reached only when babies is null or every baby is already cached; user must be non-null
        // here.
        result = FamilyMemberCache.getInstance().getMember(user.getMId()) == null;

        return result;
    }

    public boolean isBaby() {
        return user.isServerBaby();
    }

    public IMember getOwner() {
        return user;
    }

    public List<UserEntity> getChildren() {
        // The fallback list is stored in babies, so later calls return that same list.
        if(isBaby() && babies == null) {
            babies = new ArrayList<>();
            babies.add(user);
        }
        return babies;
    }
}
