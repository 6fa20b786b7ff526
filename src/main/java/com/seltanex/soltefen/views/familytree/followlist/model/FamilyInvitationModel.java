package com.seltanex.soltefen.views.familytree.followlist.model;

import com.seltanex.soltefen.views.familytree.model.FamilyInvitation;

import java.util.List;

/**
 * The server's list of family invitations the user received.
 */
public class FamilyInvitationModel {
    public List<FamilyInvitation> family_invitations;
}
