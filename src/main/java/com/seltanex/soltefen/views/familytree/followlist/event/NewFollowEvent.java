package com.seltanex.soltefen.views.familytree.followlist.event;

/**
 * Posted after a new follow relation was made, so the follow list reloads.
 */
public class NewFollowEvent {
}
