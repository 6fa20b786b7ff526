package com.seltanex.soltefen.views.familytree.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups a user with its relations and family invitations.
 */
public class UserRelationsServerModel {
    public UserEntity user;
    public List<UserRelation> list;
    public List<FamilyInvitation> familyInvitations;
    /** The partner (marriage) relations among the members; empty when the server sends none. */
    public List<UserRelation> partners = new ArrayList<>();

}
