package com.seltanex.soltefen.views.im.event;

/**
 * Posted when the unread counts of the chat conversations changed.
 */
public class UnreadChangedEvent {
}
