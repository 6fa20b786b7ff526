/*
 * Wraps one int notification count in a public field that the constructor sets.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class RefreshNotificationBadge {
    public int notificationCount;

    public RefreshNotificationBadge(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
