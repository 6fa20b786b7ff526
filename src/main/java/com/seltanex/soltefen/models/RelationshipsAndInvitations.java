package com.seltanex.soltefen.models;

import java.util.List;

/**
 * A baby's family as the server lists it: the accepted relationships and the invitations still
 * open.
 */
public class RelationshipsAndInvitations {
    public List<RelationshipModel> relations;
    public List<Invitation> invitations;
}
