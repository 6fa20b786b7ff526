package com.seltanex.soltefen.views.familytree.events;

/**
 * Asks the member list to scroll to the user's own avatar.
 */
public class ScrollToMyselfAvatarEvent {
}
