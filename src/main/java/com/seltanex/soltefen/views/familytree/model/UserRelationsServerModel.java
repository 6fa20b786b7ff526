package com.seltanex.soltefen.views.familytree.model;

import java.util.List;

/**
 * Groups a user with its relations and family invitations.
 */
public class UserRelationsServerModel {
    public UserEntity user;
    public List<UserRelation> list;
    public List<FamilyInvitation> familyInvitations;

}
