package com.seltanex.soltefen.views.pig2019.events;

/**
 * Posted when the unread badge of the chat tab should be refreshed.
 */
public class ChatBadgeEvent {
}
