package com.seltanex.soltefen.views.familytree.events;

/**
 * Posted after the user changed the order of the members on the timeline.
 */
public class TimelineMemberResortEvent {
}
