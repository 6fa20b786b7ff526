package com.seltanex.soltefen.views.im.event;

/**
 * Posted after the app's notification permission was checked: whether notifications are on.
 */
public class NotificationPermissionEvent {
    public boolean authorized;

    public NotificationPermissionEvent(boolean authorized) {
        this.authorized = authorized;
    }
}
