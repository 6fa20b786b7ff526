package com.seltanex.soltefen.views.familytree.events;

/**
 * Posted when the family circle was opened to invite members.
 */
public class IsInviteFamiCircleEvent {
}
