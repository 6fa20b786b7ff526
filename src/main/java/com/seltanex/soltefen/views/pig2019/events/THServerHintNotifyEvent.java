package com.seltanex.soltefen.views.pig2019.events;

/**
 * Posted when a server hint (the bar above the timeline) arrived, so the timelines show it.
 */
public class THServerHintNotifyEvent {
}
