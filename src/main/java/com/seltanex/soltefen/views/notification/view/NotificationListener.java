/*
 * Pairs a class name with a NotificationManager listener in a plain holder with public fields.
 */
package com.seltanex.soltefen.views.notification.view;

import com.seltanex.soltefen.views.notification.NotificationManager;

public class NotificationListener {
    public String className;
    public NotificationManager.NotificationManagerListener listener;
}
