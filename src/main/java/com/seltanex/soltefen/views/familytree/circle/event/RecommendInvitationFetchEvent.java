package com.seltanex.soltefen.views.familytree.circle.event;

/**
 * Asks the family circle to fetch the recommended invitations again.
 */
public class RecommendInvitationFetchEvent {
}
