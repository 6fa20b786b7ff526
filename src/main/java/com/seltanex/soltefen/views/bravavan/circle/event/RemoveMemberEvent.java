package com.seltanex.soltefen.views.bravavan.circle.event;

/**
 * Posted after a member was removed from the family circle, so the circle reloads.
 */
public class RemoveMemberEvent {
}
