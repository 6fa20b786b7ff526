package com.seltanex.soltefen.views.familytree.events;

/**
 * Posted after the order of the members in the chat list changed.
 */
public class ChatMemberResortEvent {
}
