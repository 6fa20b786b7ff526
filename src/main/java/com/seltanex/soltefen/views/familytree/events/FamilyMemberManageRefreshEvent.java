package com.seltanex.soltefen.views.familytree.events;

/**
 * Asks the family member management screen to reload.
 */
public class FamilyMemberManageRefreshEvent {
}
