/*
 * Holds a list of baby invitations in a field named family_invitations.
 */
package com.seltanex.soltefen.views.familytree.followlist.model;

import com.seltanex.soltefen.views.familytree.model.BabyInvitation;

import java.util.List;

public class BabyInvitationModel {
    public List<BabyInvitation> family_invitations;
}
