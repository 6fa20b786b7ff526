package com.seltanex.soltefen.views.bravavan.home.event;

/**
 * Posted when the family red points (unread marks) changed, so the screens showing them
 * refresh.
 */
public class FamilyRedPointRefreshEvent {
}
