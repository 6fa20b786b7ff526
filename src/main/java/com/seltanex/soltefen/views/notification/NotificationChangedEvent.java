package com.seltanex.soltefen.views.notification;

/**
 * Posted after the notifications changed, so their screens reload.
 */
public class NotificationChangedEvent {
}
